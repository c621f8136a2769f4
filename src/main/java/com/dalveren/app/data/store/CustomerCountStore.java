/*
 * Holds per-user order and offer counts as two cached maps from user id to count, each persisted
 * as JSON under its own key. Lookups read the cached map and return 0 for any id absent from it.
 */
package com.dalveren.app.data.store;

import com.google.gson.reflect.TypeToken;
import com.dalveren.app.util.datastore.CachedDataStore;
import com.dalveren.app.util.datastore.DataStore;
import com.dalveren.app.util.datastore.DataStore2;

import java.util.Map;

public class CustomerCountStore extends DataStore {

  private static final String ORDER_COUNT_CACHE_KEY = "customer_order_count";
  private static final String OFFER_COUNT_CACHE_KEY = "customer_offer_count";
  /**
   * Default JSON for both maps, so a store with nothing saved starts as an empty map.
   */
  private static final String EMPTY_MAP_JSON_STRING = "{}";

  public final CachedDataStore<Map<Long, Integer>> orderCountCache;
  public final CachedDataStore<Map<Long, Integer>> offerCountCache;

  public CustomerCountStore(com.dalveren.core.datastore.DataStore datastore2) {
    super(datastore2);
    this.orderCountCache = new CachedDataStore<>(new DataStore2<>(
        datastore2, ORDER_COUNT_CACHE_KEY, EMPTY_MAP_JSON_STRING,
        new TypeToken<Map<Long, Integer>>() {
        }));
    this.offerCountCache = new CachedDataStore<>(new DataStore2<>(
        datastore2, OFFER_COUNT_CACHE_KEY, EMPTY_MAP_JSON_STRING,
        new TypeToken<Map<Long, Integer>>() {
        }));
  }

  /**
   * Unboxes the cached count; for example, with {7: 3} cached, id 7 gives 3 and id 8 gives 0.
   */
  public int getOfferCount(long userId) {
    Integer offerCount = offerCountCache.get()
        .get(userId);
    if (offerCount != null) {
      return offerCount.intValue();
    }
    return 0;
  }

  /** The customer's order (transaction) count, 0 when none is cached. */
  public int getTransactionCount(long userId) {
    Integer orderCount = orderCountCache.get()
        .get(userId);
    if (orderCount != null) {
      return orderCount.intValue();
    }
    return 0;
  }

}
