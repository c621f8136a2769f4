/*
 * Builds the in-app update store as a DataStoreInAppUpdateStore over a migrated core DataStore.
 */
package com.dalveren.app.application;

import com.dalveren.app.inappupdate.DataStoreInAppUpdateStore;
import com.dalveren.app.util.datastore.DataStoreFactory;
import com.dalveren.core.datastore.DataStore;
import com.dalveren.inappupdate.store.InAppUpdateStore;

import javax.inject.Provider;

public final class InAppUpdateStoreProvider implements Provider<InAppUpdateStore> {

  public final ApplicationComponent component;
  public final Provider<com.dalveren.app.util.datastore.DataStore> dataStoreProvider;

  public InAppUpdateStoreProvider(final ApplicationComponent applicationComponent,
      final Provider<com.dalveren.app.util.datastore.DataStore> dataStoreProvider) {
    this.component = applicationComponent;
    this.dataStoreProvider = dataStoreProvider;
  }

  @Override
  public InAppUpdateStore get() {
    com.dalveren.app.util.datastore.DataStore dataStoreManager = dataStoreProvider.get();
    // Follows the same steps as ComponentZipCacheProvider and differs only in the store name;
    // changing the name would point the store at a different DataStore.
    DataStore dataStore = DataStoreFactory.createMigratedDataStore(
        component.application.coreContext, "shopee_in_app_update_store", dataStoreManager);
    return new DataStoreInAppUpdateStore(dataStore);
  }
}
