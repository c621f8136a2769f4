/*
 * Creates a client for the API interface imported above from the Retrofit instance that the given
 * provider returns.
 */
package com.dalveren.app.activity;

import com.dalveren.app.network.http.api.ShopeeApi;

import java.util.Objects;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class TransactionApiProvider implements Provider {
  public final ActivityHolder activityHolder;

  public final Provider<Retrofit> retrofitProvider;

  public TransactionApiProvider(ActivityHolder activityHolderParam,
      Provider<Retrofit> retrofitProviderParam) {
    this.activityHolder = activityHolderParam;
    this.retrofitProvider = retrofitProviderParam;
  }

  @Override
  public Object get() {
    ActivityHolder holder = activityHolder;
    Retrofit retrofit = retrofitProvider.get();
    Objects.requireNonNull(holder);
    // A new proxy is built on every get, and Retrofit.create rejects a non-interface type with
    // IllegalArgumentException; a null Retrofit throws NullPointerException here.
    ShopeeApi api = retrofit.create(ShopeeApi.class);
    Objects.requireNonNull(api, "Cannot return null from a non-@Nullable @Provides method");
    return api;
  }
}
