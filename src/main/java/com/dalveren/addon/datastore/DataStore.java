package com.dalveren.addon.datastore;

/**
 * Key-value storage for pages: values kept in memory, or persisted when asked.
 */
public interface DataStore {
  void put(String key, String value, boolean persist);

  String get(String key);

  void remove(String key);
}
