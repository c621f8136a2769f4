/*
 * Creates a ShippingApi client with the injected Retrofit on every get(), so the client uses that
 * Retrofit's base URL and converters.
 */
package com.dalveren.app.appuser;

import com.dalveren.app.network.http.api.ShippingApi;

import java.util.Objects;

import javax.inject.Provider;

public final class ShippingApiProvider implements Provider {
  
  public final UserModule module;
  
  public final Provider<retrofit2.Retrofit> retrofitProvider;
  
  public ShippingApiProvider(UserModule module, Provider<retrofit2.Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }
  
  @Override
  public Object get() {
    UserModule module = this.module;
    retrofit2.Retrofit retrofit = this.retrofitProvider.get();
    Objects.requireNonNull(module);
    ShippingApi api = retrofit.create(ShippingApi.class);
    // A null from create would throw NullPointerException with this message instead of being
    // returned.
    Objects.requireNonNull(api, 
        "Cannot return null from a non-@Nullable @Provides method");
    return api;
  }
}
