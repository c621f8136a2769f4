/*
 * Provider that builds a new LifecycleDispatcher for the application held by the component on each
 * get() call, so every call yields a separate dispatcher.
 */
package com.dalveren.app.application;

import com.dalveren.app.application.lifecycle.LifecycleDispatcher;

import javax.inject.Provider;

public final class LifecycleFactory implements Provider {
  public final ApplicationComponent module;

  public LifecycleFactory(ApplicationComponent module) {
    this.module = module;
  }

  @Override
  public Object get() {
    return new LifecycleDispatcher(module.application);
  }
}
