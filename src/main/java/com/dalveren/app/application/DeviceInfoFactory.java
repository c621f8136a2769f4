/*
 * Provider returning a new libdeviceinfo DeviceInfoFactory built from the application; the fully
 * qualified name avoids a clash with this class's own name.
 */
package com.dalveren.app.application;

import javax.inject.Provider;

public final class DeviceInfoFactory implements Provider {
  public final ApplicationComponent module;

  public DeviceInfoFactory(ApplicationComponent module) {
    this.module = module;
  }

  @Override
  public Object get() {
    return new com.dalveren.libdeviceinfo.DeviceInfoFactory(module.application);
  }
}
