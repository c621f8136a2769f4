package com.dalveren.app.application;

import com.dalveren.addon.installedchecker.InstalledCheckerConfig;
import com.dalveren.addon.installedchecker.impl.PackageManagerInstalledChecker;

import javax.inject.Provider;

public final class InstalledCheckerFactory implements Provider {
  public final ApplicationComponent module;

  public InstalledCheckerFactory(ApplicationComponent module) {
    this.module = module;
  }

  /**
   * Returns a new PackageManagerInstalledChecker, in its config, each call; nothing is taken from the module.
   */
  @Override
  public Object get() {
    return new InstalledCheckerConfig(new PackageManagerInstalledChecker());
  }
}
