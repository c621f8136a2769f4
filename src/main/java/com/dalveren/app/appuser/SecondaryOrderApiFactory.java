package com.dalveren.app.appuser;

import com.dalveren.app.network.http.api.OrderApi;

import java.util.Objects;

import javax.inject.Provider;

/**
 * Provides OrderApi from the injected Retrofit instance. Nothing from the module is used beyond its
 * null check.
 * A second factory for the same API, so the graph holds an OrderApi of its own under
 * secondaryOrderApiProvider.
 */
public final class SecondaryOrderApiFactory implements Provider {

  public final UserModule module;

  public final Provider<retrofit2.Retrofit> retrofitProvider;

  public SecondaryOrderApiFactory(UserModule module, Provider<retrofit2.Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public Object get() {
    UserModule module = this.module;
    retrofit2.Retrofit retrofit = this.retrofitProvider.get();
    Objects.requireNonNull(module);
    OrderApi api = retrofit.create(OrderApi.class);
    Objects.requireNonNull(api,
        "Cannot return null from a non-@Nullable @Provides method");
    return api;
  }
}
