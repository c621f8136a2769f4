/*
 * Provider that wraps the application's private "device_config" SharedPreferences in a new
 * DeviceStore on every get(); ShareConfigStoreFactory reads the same file.
 */
package com.dalveren.app.application;

import com.dalveren.app.data.store.DeviceStore;

import javax.inject.Provider;

public final class DeviceConfigStoreFactory implements Provider {
  public final ApplicationComponent module;

  public DeviceConfigStoreFactory(ApplicationComponent module) {
    this.module = module;
  }

  @Override
  public Object get() {
    return new DeviceStore(module.application.getSharedPreferences("device_config", 0));
  }
}
