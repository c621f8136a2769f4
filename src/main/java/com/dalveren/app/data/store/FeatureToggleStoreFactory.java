package com.dalveren.app.data.store;

import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.core.datastore.DataStore;
import com.dalveren.core.datastore.DataStoreManager;

import javax.inject.Provider;

/**
 * Stateless singleton; every get call hands out the key-value store the feature toggles are kept
 * in ("feature_toggle_store").
 */
public final class FeatureToggleStoreFactory implements Provider<DataStore> {
  public static final FeatureToggleStoreFactory INSTANCE = new FeatureToggleStoreFactory();

  @Override
  public DataStore get() {
    return DataStoreManager.INSTANCE.getDataStore(ShopeeApplication.get().coreContext, "feature_toggle_store");
  }
}
