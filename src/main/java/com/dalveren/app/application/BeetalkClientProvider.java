/*
 * Supplies a new TcpRetryTimer on every get, configured by a NetworkConfig built around the
 * application instance.
 */
package com.dalveren.app.application;

import com.renvemex.network.app.client.TcpRetryTimer;
import com.dalveren.arch.network.factory.NetworkConfig;

import javax.inject.Provider;

public final class BeetalkClientProvider implements Provider<TcpRetryTimer> {

  public final ApplicationComponent component;
  public final Provider<ShopeeApplication> applicationProvider;

  public BeetalkClientProvider(final ApplicationComponent applicationComponent,
      final Provider<ShopeeApplication> applicationProvider) {
    this.component = applicationComponent;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public TcpRetryTimer get() {
    // applicationProvider is asked on each call, so neither the timer nor its config is cached.
    return new TcpRetryTimer(new NetworkConfig(applicationProvider.get()));
  }
}
