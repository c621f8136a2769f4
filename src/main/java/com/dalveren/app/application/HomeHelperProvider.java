/*
 * Builds a new HomeDeviceHelper on each get, around the DeviceStore from its provider.
 */
package com.dalveren.app.application;

import com.dalveren.app.data.store.DeviceStore;
import com.dalveren.app.ui.home.helper.HomeDeviceHelper;

import javax.inject.Provider;

public final class HomeHelperProvider implements Provider<HomeDeviceHelper> {

  public final ApplicationComponent component;
  public final Provider<DeviceStore> deviceStoreProvider;

  public HomeHelperProvider(final ApplicationComponent applicationComponent,
      final Provider<DeviceStore> deviceStoreProvider) {
    this.component = applicationComponent;
    this.deviceStoreProvider = deviceStoreProvider;
  }

  @Override
  public HomeDeviceHelper get() {
    // The device store is resolved only when get runs, not when this provider is constructed.
    return new HomeDeviceHelper(deviceStoreProvider.get());
  }
}
