/*
 * Provider that builds the ApiService Retrofit interface from the injected Retrofit on each get(),
 * with the same null check as the other API factories in this package.
 */
package com.dalveren.app.application;

import java.util.Objects;

import javax.inject.Provider;

import com.dalveren.app.network.http.api.ApiService;

import retrofit2.Retrofit;

public final class MessageApiFactory implements Provider {
  public final ApplicationComponent module;

  public final Provider<Retrofit> retrofitProvider;

  public MessageApiFactory(ApplicationComponent module,
      Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public Object get() {
    Retrofit retrofit = retrofitProvider.get();
    // Unless eager validation is turned on, Retrofit checks each interface method only when it is
    // first called, so a bad annotation may surface then rather than here.
    ApiService api = retrofit.create(ApiService.class);
    Objects.requireNonNull(api, "Cannot return null from a non-@Nullable @Provides method");
    return api;
  }
}
