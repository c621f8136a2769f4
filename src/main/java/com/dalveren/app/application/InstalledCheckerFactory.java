package com.dalveren.app.application;

import com.dalveren.addon.installedchecker.impl.InstalledCheckerImpl;

import javax.inject.Provider;

public final class InstalledCheckerFactory implements Provider {
  public final ApplicationComponent module;

  public InstalledCheckerFactory(ApplicationComponent module) {
    this.module = module;
  }

  /**
   * Returns a new InstalledCheckerImpl each call; nothing is taken from the module.
   */
  @Override
  public Object get() {
    return new InstalledCheckerImpl();
  }
}
