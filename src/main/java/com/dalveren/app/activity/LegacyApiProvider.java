/*
 * Creates a TabRedDotApi client from the Retrofit instance that the given provider returns.
 */
package com.dalveren.app.activity;

import com.dalveren.app.network.http.api.TabRedDotApi;

import java.util.Objects;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class LegacyApiProvider implements Provider {
  public final ActivityHolder activityHolder;

  public final Provider<Retrofit> retrofitProvider;

  public LegacyApiProvider(ActivityHolder activityHolderParam,
      Provider<Retrofit> retrofitProviderParam) {
    this.activityHolder = activityHolderParam;
    this.retrofitProvider = retrofitProviderParam;
  }

  @Override
  public Object get() {
    ActivityHolder holder = activityHolder;
    Retrofit retrofit = retrofitProvider.get();
    Objects.requireNonNull(holder);
    // Each get builds a new proxy through Retrofit.create, which throws IllegalArgumentException
    // for a non-interface type; a null Retrofit throws NullPointerException here.
    TabRedDotApi api = retrofit.create(TabRedDotApi.class);
    Objects.requireNonNull(api, "Cannot return null from a non-@Nullable @Provides method");
    return api;
  }
}
