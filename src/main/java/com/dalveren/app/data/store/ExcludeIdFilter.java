/*
 * Predicate that rejects any id found in the supplied list and accepts all others.
 */
package com.dalveren.app.data.store;

import com.dalveren.app.util.ItemPredicate;

import java.util.List;

public class ExcludeIdFilter implements ItemPredicate {

  public final List<Long> excludedIds;

  public ExcludeIdFilter(IdListStore idListStore, List<Long> localIdList) {
    this.excludedIds = localIdList;
  }

  @Override
  public boolean shouldInclude(Object input) {
    // Input must be a Long; the check is a linear contains over the list.
    Long itemId = (Long) input;
    return !this.excludedIds.contains(itemId);
  }

}
