/*
 * Provider that exposes the component's primaryNetworkClient, an arch NetworkManager, as an
 * injectable value and fails when it is null.
 */
package com.dalveren.app.application;

import com.dalveren.arch.network.NetworkManager;

import java.util.Objects;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

public final class NetworkEnvFactory implements Provider {
  public final ApplicationComponent module;

  public final Provider<OkHttpClient> okHttpClientProvider;

  public NetworkEnvFactory(ApplicationComponent module,
      Provider<OkHttpClient> okHttpClientProvider) {
    this.module = module;
    this.okHttpClientProvider = okHttpClientProvider;
  }

  @Override
  public Object get() {
    // The OkHttpClient provider is called before the field is read, so that provider always runs
    // first; the client it returns is not kept.
    okHttpClientProvider.get();
    NetworkManager networkManager = module.primaryNetworkClient;
    // Fails fast if module.primaryNetworkClient has not been set yet.
    Objects.requireNonNull(networkManager, "Cannot return null from a non-@Nullable @Provides method");
    return networkManager;
  }
}
