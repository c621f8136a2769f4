package com.dalveren.app.appuser;

import com.dalveren.app.network.http.api.UploadApi;

import java.util.Objects;

import javax.inject.Provider;

/**
 * Provides UploadApi from the injected Retrofit instance. Nothing from the module is used beyond its
 * null check.
 */
public final class UploadApiFactory implements Provider {

  public final UserModule module;

  public final Provider<retrofit2.Retrofit> retrofitProvider;

  public UploadApiFactory(UserModule module, Provider<retrofit2.Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public Object get() {
    UserModule module = this.module;
    retrofit2.Retrofit retrofit = this.retrofitProvider.get();
    Objects.requireNonNull(module);
    UploadApi api = retrofit.create(UploadApi.class);
    Objects.requireNonNull(api,
        "Cannot return null from a non-@Nullable @Provides method");
    return api;
  }
}
