/*
 * Creates a UserApi client from the Retrofit instance that the given provider returns.
 */
package com.dalveren.app.activity;

import com.dalveren.app.network.http.api.UserApi;

import java.util.Objects;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class UserApiProvider implements Provider {
  public final ActivityHolder activityHolder;

  public final Provider<Retrofit> retrofitProvider;

  public UserApiProvider(ActivityHolder activityHolderParam,
      Provider<Retrofit> retrofitProviderParam) {
    this.activityHolder = activityHolderParam;
    this.retrofitProvider = retrofitProviderParam;
  }

  @Override
  public Object get() {
    ActivityHolder holder = activityHolder;
    Retrofit retrofit = retrofitProvider.get();
    Objects.requireNonNull(holder);
    // Retrofit.create returns a new proxy each time and throws IllegalArgumentException for a
    // non-interface type; a null Retrofit fails here with NullPointerException.
    UserApi api = retrofit.create(UserApi.class);
    Objects.requireNonNull(api, "Cannot return null from a non-@Nullable @Provides method");
    return api;
  }
}
