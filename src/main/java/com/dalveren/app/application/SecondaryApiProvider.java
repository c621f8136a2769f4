/*
 * Creates the GeoAddressApi Retrofit service from the injected Retrofit instance, keeping its base
 * URL.
 */
package com.dalveren.app.application;

import com.dalveren.app.network.http.api.GeoAddressApi;

import java.util.Objects;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class SecondaryApiProvider implements Provider<GeoAddressApi> {

  public final ApplicationComponent component;
  public final Provider<Retrofit> retrofitProvider;

  public SecondaryApiProvider(ApplicationComponent applicationComponent, Provider<Retrofit> retrofitProvider) {
    this.component = applicationComponent;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public GeoAddressApi get() {
    Retrofit retrofit = retrofitProvider.get();
    GeoAddressApi geoAddressApi = retrofit.create(GeoAddressApi.class);
    // Same null guard as the other API providers; only a null from create triggers it.
    Objects.requireNonNull(geoAddressApi, "Cannot return null from a non-@Nullable @Provides method");
    return geoAddressApi;
  }
}
