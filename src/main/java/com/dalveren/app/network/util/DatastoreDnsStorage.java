/*
 * Backs the HTTP DNS storage with a DataStore, keying each entry by host name and storing the IP
 * string as its value. put wraps the IP in a DataStoreValue, and get reads it back with getString
 * under the same key.
 */
package com.dalveren.app.network.util;

import com.dalveren.core.datastore.DataStore;
import com.dalveren.core.datastore.DataStoreValue;
import com.dalveren.httpdns.storage.DnsStorage;

public class DatastoreDnsStorage implements DnsStorage {

  public final DataStore store;

  public DatastoreDnsStorage(DataStore store) {
    this.store = store;
  }


  @Override
  public String get(String hostName) {
    return store.getString(hostName);
  }

  @Override
  public void put(String hostName, String ip) {
    store.put(hostName, new DataStoreValue<>(ip));
  }
}
