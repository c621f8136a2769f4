/*
 * Creates the CoreApi Retrofit service from the injected Retrofit instance, keeping its base URL.
 */
package com.dalveren.app.application;

import com.dalveren.app.network.http.api.CoreApi;

import java.util.Objects;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class CoreApiProvider implements Provider<CoreApi> {

  public final ApplicationComponent component;
  public final Provider<Retrofit> retrofitProvider;

  public CoreApiProvider(ApplicationComponent applicationComponent, Provider<Retrofit> retrofitProvider) {
    this.component = applicationComponent;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public CoreApi get() {
    Retrofit retrofit = retrofitProvider.get();
    CoreApi coreApi = retrofit.create(CoreApi.class);
    // Keeps the provider contract that a non-nullable binding never returns null; if create did
    // yield null, this throws a NullPointerException with this message.
    Objects.requireNonNull(coreApi, "Cannot return null from a non-@Nullable @Provides method");
    return coreApi;
  }
}
