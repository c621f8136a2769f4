/*
 * Provider that creates the subaccount ConversationApi Retrofit service from the injected
 * Retrofit, with its shared base URL, each time get() is called.
 */
package com.dalveren.app.application;

import com.dalveren.app.ui.subaccount.data.network.ConversationApi;

import java.util.Objects;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class SubAccountApiFactory implements Provider {
  public final ApplicationComponent module;

  public final Provider<Retrofit> retrofitProvider;

  public SubAccountApiFactory(ApplicationComponent module, Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public Object get() {
    Retrofit retrofit = retrofitProvider.get();
    ConversationApi api = retrofit.create(ConversationApi.class);
    // Throws NullPointerException with the given message if create() yields null, instead of
    // injecting null.
    Objects.requireNonNull(api, "Cannot return null from a non-@Nullable @Provides method");
    return api;
  }
}
