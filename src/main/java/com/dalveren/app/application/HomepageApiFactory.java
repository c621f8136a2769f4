/*
 * Provider that asks the injected Retrofit for a HomepageApi proxy on each get() and throws
 * NullPointerException rather than return null.
 */
package com.dalveren.app.application;

import com.dalveren.app.network.http.api.HomepageApi;

import java.util.Objects;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class HomepageApiFactory implements Provider {
  public final ApplicationComponent module;

  public final Provider<Retrofit> retrofitProvider;

  public HomepageApiFactory(ApplicationComponent module, Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public Object get() {
    // Retrofit comes from its own provider, so whether the same instance is reused is decided by
    // that provider's scope.
    Retrofit retrofit = retrofitProvider.get();
    HomepageApi api = retrofit.create(HomepageApi.class);
    Objects.requireNonNull(api, "Cannot return null from a non-@Nullable @Provides method");
    return api;
  }
}
