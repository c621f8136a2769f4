/*
 * Creates a CaptchaApi client from the Retrofit instance that the given provider returns.
 */
package com.dalveren.app.activity;

import com.dalveren.app.network.http.api.CaptchaApi;

import java.util.Objects;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class ShopApiProvider implements Provider {
  public final ActivityHolder activityHolder;

  public final Provider<Retrofit> retrofitProvider;

  public ShopApiProvider(ActivityHolder activityHolderParam,
      Provider<Retrofit> retrofitProviderParam) {
    this.activityHolder = activityHolderParam;
    this.retrofitProvider = retrofitProviderParam;
  }

  @Override
  public Object get() {
    ActivityHolder holder = activityHolder;
    Retrofit retrofit = retrofitProvider.get();
    Objects.requireNonNull(holder);
    // Each get builds a new proxy, and Retrofit.create throws IllegalArgumentException for a
    // non-interface type; a null Retrofit throws NullPointerException here, after the holder check
    // passes.
    CaptchaApi api = retrofit.create(CaptchaApi.class);
    Objects.requireNonNull(api, "Cannot return null from a non-@Nullable @Provides method");
    return api;
  }
}
