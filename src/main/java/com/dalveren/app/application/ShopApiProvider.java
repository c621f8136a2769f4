/*
 * Creates the AuthApi Retrofit service from a copy of the injected Retrofit pointed at a different
 * base URL.
 */
package com.dalveren.app.application;

import com.dalveren.app.network.http.api.AuthApi;
import com.dalveren.app.util.AppConstants;

import java.util.List;
import java.util.Objects;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class ShopApiProvider implements Provider<AuthApi> {

  public final ApplicationComponent component;
  public final Provider<Retrofit> retrofitProvider;

  public ShopApiProvider(ApplicationComponent applicationComponent, Provider<Retrofit> retrofitProvider) {
    this.component = applicationComponent;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public AuthApi get() {
    Retrofit retrofit = retrofitProvider.get();
    // newBuilder keeps the client, converters and call adapters of the injected Retrofit, so only
    // the base URL changes, and the injected instance itself is left as it is.
    Retrofit.Builder builder = retrofit.newBuilder();
    List<String> domains = AppConstants.domains;
    // Entry 0 of AppConstants.urls, where RetrofitProvider uses entry 2.
    builder.baseUrl(AppConstants.urls.get(0));
    AuthApi authApi = builder.build().create(AuthApi.class);
    Objects.requireNonNull(authApi, "Cannot return null from a non-@Nullable @Provides method");
    return authApi;
  }
}
