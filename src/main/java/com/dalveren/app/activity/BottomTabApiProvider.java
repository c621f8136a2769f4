package com.dalveren.app.activity;

import com.dalveren.app.network.http.api.BottomTabApi;

import java.util.Objects;

import javax.inject.Provider;

import retrofit2.Retrofit;

/**
 * The BottomTabApi service of the activity graph, made from the user's Retrofit.
 */
public final class BottomTabApiProvider implements Provider {
  public final ActivityHolder activityHolder;

  public final Provider<Retrofit> retrofitProvider;

  public BottomTabApiProvider(ActivityHolder activityHolderParam, Provider<Retrofit> retrofitProviderParam) {
    this.activityHolder = activityHolderParam;
    this.retrofitProvider = retrofitProviderParam;
  }

  @Override
  public Object get() {
    Retrofit retrofit = retrofitProvider.get();
    Objects.requireNonNull(activityHolder);
    BottomTabApi api = retrofit.create(BottomTabApi.class);
    Objects.requireNonNull(api, "Cannot return null from a non-@Nullable @Provides method");
    return api;
  }
}
