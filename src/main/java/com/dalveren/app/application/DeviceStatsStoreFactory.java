/*
 * Provider that builds a DiskStatsStore over a data store named "device_stats_store", produced by
 * DataStoreFactory.createMigratedDataStore from the application's context field and the injected
 * app-layer DataStore.
 */
package com.dalveren.app.application;

import com.dalveren.app.data.store.DiskStatsStore;
import com.dalveren.app.util.datastore.DataStoreFactory;
import com.dalveren.core.datastore.DataStore;

import javax.inject.Provider;

public final class DeviceStatsStoreFactory implements Provider {
  public final ApplicationComponent module;

  public final Provider<com.dalveren.app.util.datastore.DataStore> datastoreProvider;

  public DeviceStatsStoreFactory(ApplicationComponent module,
      Provider<com.dalveren.app.util.datastore.DataStore> datastoreProvider) {
    this.module = module;
    this.datastoreProvider = datastoreProvider;
  }

  @Override
  public Object get() {
    com.dalveren.app.util.datastore.DataStore migration = datastoreProvider.get();
    // Each get() builds a new DataStore and a new DiskStatsStore; any reuse has to come from
    // DataStoreFactory or from how this provider is scoped.
    DataStore dataStore = DataStoreFactory.createMigratedDataStore(module.application.shopeeContext, "device_stats_store", migration);
    return new DiskStatsStore(dataStore);
  }
}
