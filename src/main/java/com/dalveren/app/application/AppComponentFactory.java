/*
 * Exposes the application object held in the component as an injectable value, failing instead of
 * returning null.
 */
package com.dalveren.app.application;

import java.util.Objects;

import javax.inject.Provider;

public final class AppComponentFactory implements Provider {
  public final ApplicationComponent module;

  public AppComponentFactory(ApplicationComponent module) {
    this.module = module;
  }

  @Override
  public Object get() {
    ShopeeApplication application = module.application;
    // If module.application is still unset when this runs, a NullPointerException is thrown here.
    Objects.requireNonNull(application, "Cannot return null from a non-@Nullable @Provides method");
    return application;
  }
}
