/*
 * Provider that creates the GeneralApi Retrofit service from the injected Retrofit on every get()
 * call and rejects a null result.
 */
package com.dalveren.app.application;

import com.dalveren.app.network.http.api.GeneralApi;

import java.util.Objects;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class GeneralApiFactory implements Provider {
  public final ApplicationComponent module;

  public final Provider<Retrofit> retrofitProvider;

  public GeneralApiFactory(ApplicationComponent module, Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public Object get() {
    Retrofit retrofit = retrofitProvider.get();
    // Uses the injected Retrofit as configured, so GeneralApi calls share its base URL, client and
    // converters.
    GeneralApi api = retrofit.create(GeneralApi.class);
    Objects.requireNonNull(api, "Cannot return null from a non-@Nullable @Provides method");
    return api;
  }
}
