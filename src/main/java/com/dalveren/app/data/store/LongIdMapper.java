/*
 * Identity mapper that casts each item to Long, failing for non-Long items.
 */
package com.dalveren.app.data.store;

import com.dalveren.app.util.ItemMapper;

public class LongIdMapper implements ItemMapper {

  public LongIdMapper(LegacyDataStore legacyDataStore) {
  }

  @Override
  public Object map(Object id) {
    return (Long) id;
  }

}
