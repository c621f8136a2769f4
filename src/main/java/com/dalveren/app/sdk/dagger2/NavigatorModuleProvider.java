/*
 * Every get() builds a new NavigatorRegistry whose navigator wraps the one held by the
 * application's component.
 */
package com.dalveren.app.sdk.dagger2;

import com.dalveren.app.plugin.PluginNavigationInterceptor;
import com.dalveren.app.sdk.modules.NavigatorModule;
import com.dalveren.sdk.modules.ui.navigator.NavigatorRegistry;

import java.util.Objects;

import javax.inject.Provider;

public final class NavigatorModuleProvider implements Provider {
  public final ApplicationModule module;

  public NavigatorModuleProvider(ApplicationModule module) {
    this.module = module;
  }

  @Override
  public Object get() {
    ApplicationModule module = this.module;
    Objects.requireNonNull(module);
    NavigatorRegistry registry = new NavigatorRegistry();
    // Chains through module.application, so a null application throws NullPointerException here.
    registry.navigator = new NavigatorModule(module.application.component.getNavigator());
    PluginNavigationInterceptor interceptor = PluginNavigationInterceptor.INSTANCE;
    // interceptors is static and shared by all registries, and this adds the interceptor again on
    // every get() call.
    NavigatorRegistry.interceptors.add(interceptor);
    return registry;
  }
}
