package com.dalveren.app.application;

import com.dalveren.libdeviceinfo.DeviceInfoFactory2;

import javax.inject.Provider;

public final class DeviceInfoFactory implements Provider {
  public final ApplicationComponentModule module;

  public DeviceInfoFactory(ApplicationComponentModule module) {
    this.module = module;
  }

  @Override
  public Object get() {
    return new DeviceInfoFactory2(module.application);
  }
}
