/*
 * Provider that creates the ShopApi Retrofit service from the injected Retrofit on each get() and
 * throws NullPointerException instead of returning null.
 */
package com.dalveren.app.application;

import java.util.Objects;

import javax.inject.Provider;

import com.dalveren.app.network.http.api.ShopApi;

import retrofit2.Retrofit;

public final class ShopApiFactory implements Provider {
  public final ApplicationComponent module;

  public final Provider<Retrofit> retrofitProvider;

  public ShopApiFactory(ApplicationComponent module, Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public Object get() {
    Retrofit retrofit = retrofitProvider.get();
    // The service shares its base URL and HTTP client with every other interface created from this
    // Retrofit.
    ShopApi api = retrofit.create(ShopApi.class);
    Objects.requireNonNull(api, "Cannot return null from a non-@Nullable @Provides method");
    return api;
  }
}
