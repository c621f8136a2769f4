package com.dalveren.app.react.modules.app.data;

import com.dalveren.app.data.store.DataStore;
import com.dalveren.app.ui.home.helper.HomeDeviceHelper;

import javax.inject.Provider;

/**
 * Builds a new FirstLaunchVariantDataBridge on every get, with a helper and a store each fetched from
 * its provider at that call.
 */
public final class HomeHelperProvider implements Provider {
  public final Provider<HomeDeviceHelper> helperProvider;
  public final Provider<DataStore> storeProvider;

  public HomeHelperProvider(Provider<HomeDeviceHelper> helperProvider, Provider<DataStore> storeProvider) {
    this.helperProvider = helperProvider;
    this.storeProvider = storeProvider;
  }

  public Object get() {
    return new FirstLaunchVariantDataBridge(helperProvider.get(), storeProvider.get());
  }
}
