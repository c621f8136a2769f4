/*
 * Provider that builds a ShareConfigStore from two sources: a data store named "share_config" made
 * by DataStoreFactory.createMigratedDataStore, and a DeviceStore over the private "device_config"
 * SharedPreferences.
 */
package com.dalveren.app.application;

import com.dalveren.app.data.store.ShareConfigStore;
import com.dalveren.app.data.store.DeviceStore;
import com.dalveren.app.util.datastore.DataStoreFactory;
import com.dalveren.core.datastore.DataStore;

import javax.inject.Provider;

public final class ShareConfigStoreFactory implements Provider {
  public final ApplicationComponent module;

  public final Provider<com.dalveren.app.util.datastore.DataStore> datastoreProvider;

  public ShareConfigStoreFactory(ApplicationComponent module,
      Provider<com.dalveren.app.util.datastore.DataStore> datastoreProvider) {
    this.module = module;
    this.datastoreProvider = datastoreProvider;
  }

  @Override
  public Object get() {
    com.dalveren.app.util.datastore.DataStore migration = datastoreProvider.get();
    DataStore dataStore = DataStoreFactory.createMigratedDataStore(module.application.shopeeContext, "share_config", migration);
    // This DeviceStore is a separate object from the one DeviceConfigStoreFactory returns, though
    // both read the same preferences file.
    return new ShareConfigStore(dataStore,
        new DeviceStore(module.application.getSharedPreferences("device_config", 0)));
  }
}
