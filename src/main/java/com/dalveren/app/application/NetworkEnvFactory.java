package com.dalveren.app.application;

import com.dalveren.arch.network.NetworkManager;

import java.util.Objects;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

public final class NetworkEnvFactory implements Provider {
  public final ApplicationComponentModule module;

  public final Provider<OkHttpClient> okHttpClientProvider;

  public NetworkEnvFactory(ApplicationComponentModule module,
      Provider<OkHttpClient> okHttpClientProvider) {
    this.module = module;
    this.okHttpClientProvider = okHttpClientProvider;
  }

  @Override
  public Object get() {
    // The OkHttpClient provider runs before the network manager is read, and its result is
    // discarded.
    okHttpClientProvider.get();
    NetworkManager networkManager = module.networkManager;
    // Fails fast if module.networkManager has not been set yet.
    Objects.requireNonNull(networkManager, "Cannot return null from a non-@Nullable @Provides method");
    return networkManager;
  }
}
