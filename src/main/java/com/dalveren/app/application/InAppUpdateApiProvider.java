/*
 * Creates the InAppUpdateApi Retrofit service from the injected Retrofit instance, keeping its
 * base URL, unlike ShopApiProvider, which swaps it.
 */
package com.dalveren.app.application;

import com.dalveren.app.inappupdate.InAppUpdateApi;

import java.util.Objects;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class InAppUpdateApiProvider implements Provider<InAppUpdateApi> {

  public final ApplicationComponent component;
  public final Provider<Retrofit> retrofitProvider;

  public InAppUpdateApiProvider(final ApplicationComponent applicationComponent,
      final Provider<Retrofit> retrofitProvider) {
    this.component = applicationComponent;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public InAppUpdateApi get() {
    Retrofit retrofit = retrofitProvider.get();
    InAppUpdateApi inAppUpdateApi = retrofit.create(InAppUpdateApi.class);
    // Throws a NullPointerException with this message if create ever yields null.
    Objects.requireNonNull(inAppUpdateApi, "Cannot return null from a non-@Nullable @Provides method");
    return inAppUpdateApi;
  }
}
