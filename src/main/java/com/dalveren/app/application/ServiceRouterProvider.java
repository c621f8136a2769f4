/*
 * FallbackNetworkProvider that reads the component's fallback client at call time, so it returns
 * null until initNetworkClients has built that client, or when building it failed.
 */
package com.dalveren.app.application;

import com.dalveren.arch.network.NetworkManager;
import com.dalveren.arch.network.servicerouter.FallbackNetworkProvider;

public final class ServiceRouterProvider implements FallbackNetworkProvider {

  public final ApplicationComponent component;

  public ServiceRouterProvider(ApplicationComponent applicationComponent) {
    this.component = applicationComponent;
  }

  @Override
  public final NetworkManager getNetworkManager() {
    return this.component.fallbackNetworkClient;
  }

}
