/*
 * Makes a new LifecycleForwarder around the dispatcher from the injected provider on every get(),
 * with no caching.
 */
package com.dalveren.app.sdk.dagger2;

import com.dalveren.app.application.lifecycle.LifecycleDispatcher;
import com.dalveren.app.sdk.modules.LifecycleForwarder;

import java.util.Objects;

import javax.inject.Provider;

public final class LifecycleModuleProvider implements Provider {
  public final ApplicationModule module;

  public final Provider<LifecycleDispatcher> lifecycleProvider;

  public LifecycleModuleProvider(ApplicationModule module,
      Provider<LifecycleDispatcher> lifecycleProvider) {
    this.module = module;
    this.lifecycleProvider = lifecycleProvider;
  }

  @Override
  public Object get() {
    ApplicationModule module = this.module;
    LifecycleDispatcher dispatcher = lifecycleProvider.get();
    // Runs after the dispatcher fetch, so a null module throws only once the provider has been
    // called.
    Objects.requireNonNull(module);
    return new LifecycleForwarder(dispatcher);
  }
}
