/*
 * Wraps the ApplicationProvider from an injected provider in a new ApplicationModule2 each time
 * get() is called; the component reference is stored, but the result depends only on
 * addonProvider.
 */
package com.dalveren.app.application;

import com.dalveren.addon.application.ApplicationModule2;
import com.dalveren.addon.application.ApplicationProvider;

import javax.inject.Provider;

public final class AddonApplicationFactory implements Provider {
  public final ApplicationComponent module;

  public final Provider<ApplicationProvider> addonProvider;

  public AddonApplicationFactory(ApplicationComponent module,
      Provider<ApplicationProvider> addonProvider) {
    this.module = module;
    this.addonProvider = addonProvider;
  }

  @Override
  public Object get() {
    // The upstream provider is asked on every call, so whether the same ApplicationProvider comes
    // back is decided by that provider's scope.
    ApplicationProvider applicationProvider = addonProvider.get();
    return new ApplicationModule2(applicationProvider);
  }
}
