package com.dalveren.app.react.modules.app.data;

import com.dalveren.app.data.store.DataStore;
import com.dalveren.app.ui.home.helper.HomeDeviceHelper;

/**
 * The first-launch variant data of the user graph for the React pages (AppUserComponentImpl.firstLaunchVariantDataBridgeProvider),
 * built by HomeHelperProvider from the home device helper and the login data store. No caller
 * reads a member of it yet.
 */
public class FirstLaunchVariantDataBridge {
  public final HomeDeviceHelper homeDeviceHelper;
  public final DataStore dataStore;

  public FirstLaunchVariantDataBridge(HomeDeviceHelper homeDeviceHelper, DataStore dataStore) {
    this.homeDeviceHelper = homeDeviceHelper;
    this.dataStore = dataStore;
  }
}
