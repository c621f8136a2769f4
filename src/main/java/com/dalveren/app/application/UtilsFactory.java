/*
 * Provider returning a new EventBus on every get(), so instances are shared only if a caller or
 * scope caches them.
 */
package com.dalveren.app.application;

import com.dalveren.app.util.EventBus;

import javax.inject.Provider;

public final class UtilsFactory implements Provider {
  public final ApplicationComponent module;

  public UtilsFactory(ApplicationComponent module) {
    this.module = module;
  }

  @Override
  public Object get() {
    return new EventBus();
  }
}
