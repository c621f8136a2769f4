/*
 * Provider that turns the injected Retrofit instance into a ChatPacketApi implementation on each
 * get() call.
 */
package com.dalveren.app.application;

import java.util.Objects;

import javax.inject.Provider;

import com.dalveren.app.network.http.api.ChatPacketApi;

import retrofit2.Retrofit;

public final class ApiServiceFactory implements Provider {
  public final ApplicationComponent module;

  public final Provider<Retrofit> retrofitProvider;

  public ApiServiceFactory(
      ApplicationComponent module, Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public Object get() {
    Retrofit retrofit = retrofitProvider.get();
    // Retrofit generates a proxy implementing the interface from its annotations, using the base
    // URL, client and converters already set on this Retrofit.
    ChatPacketApi api = retrofit.create(ChatPacketApi.class);
    // Throws NullPointerException with this message rather than handing null to the injection
    // graph.
    Objects.requireNonNull(api, "Cannot return null from a non-@Nullable @Provides method");
    return api;
  }
}
