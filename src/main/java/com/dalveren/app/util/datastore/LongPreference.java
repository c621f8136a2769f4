/*
 * Wraps one long value kept in a DataStore under a fixed key, and supplies the constructor's
 * default when reading it back.
 */
package com.dalveren.app.util.datastore;

import com.dalveren.core.datastore.DataStore;
import com.dalveren.core.datastore.DataStoreValue;

public class LongPreference {
  public final long defaultValue;
  public final String key;
  public final DataStore store;

  public LongPreference(DataStore dataStore, String key, long defaultValue) {
    this.store = dataStore;
    this.key = key;
    this.defaultValue = defaultValue;
  }

  public long getValue() {
    return this.store.getLong(this.key, this.defaultValue);
  }

  public void setValue(long value) {
    // The value is boxed into a DataStoreValue for the store's generic put.
    this.store.put(this.key, new DataStoreValue<>(Long.valueOf(value)));
  }
}
