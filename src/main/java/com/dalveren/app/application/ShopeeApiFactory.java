/*
 * Provider that creates an API service from a copy of the injected Retrofit rebased onto a route
 * constant from RouteConstants, giving this API its own base URL.
 */
package com.dalveren.app.application;

import com.dalveren.app.network.http.api.ShopeeApi;
import com.dalveren.app.util.RouteConstants;

import java.util.Objects;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class ShopeeApiFactory implements Provider {
  public final ApplicationComponent module;

  public final Provider<Retrofit> retrofitProvider;

  public ShopeeApiFactory(ApplicationComponent module, Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public Object get() {
    Retrofit retrofit = retrofitProvider.get();
    // Derives a separate Retrofit instance from the shared one for this API
    Retrofit.Builder builder = retrofit.newBuilder();
    // newBuilder() keeps the shared Retrofit's client, converters and adapters and changes only
    // the base URL; Retrofit rejects a base URL whose path does not end in "/".
    builder.baseUrl(RouteConstants.SHOPEE_API_ROUTE);
    ShopeeApi api = builder.build().create(ShopeeApi.class);
    Objects.requireNonNull(api, "Cannot return null from a non-@Nullable @Provides method");
    return api;
  }
}
