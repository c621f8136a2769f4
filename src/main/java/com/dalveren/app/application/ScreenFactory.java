package com.dalveren.app.application;

import com.dalveren.addon.screen.DeviceScreenPackageDeps;
import com.dalveren.addon.screen.impl.DeviceScreenProviderImpl;

import javax.inject.Provider;

public final class ScreenFactory implements Provider {
  public final ApplicationComponent module;

  public ScreenFactory(ApplicationComponent module) {
    this.module = module;
  }

  @Override
  public Object get() {
    // Returns a new DeviceScreenProviderImpl, in its config, each call; no module state is used.
    return new DeviceScreenPackageDeps(new DeviceScreenProviderImpl());
  }
}
