/*
 * Supplies a NetworkApi service built from the Retrofit instance that the injected provider
 * yields, exposed as a raw javax.inject Provider.
 */
package com.dalveren.app.activity;

import com.dalveren.app.network.http.api.NetworkApi;

import java.util.Objects;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class ApiServiceProvider implements Provider{
    public final ActivityHolder component;
    public final Provider<Retrofit> retrofitProvider;

    public ApiServiceProvider(ActivityHolder com, Provider<Retrofit> provider) {
        this.component = com;
        this.retrofitProvider = provider;
    }

    @Override
    public Object get() {
        ActivityHolder activityHolder = this.component;
        // Both the Retrofit provider and create run on every get, so each call returns a new
        // NetworkApi proxy.
        Retrofit retrofit = this.retrofitProvider.get();
        // The holder is only null-checked; nothing in it is used to build the service.
        Objects.requireNonNull(activityHolder);
        NetworkApi networkApi = retrofit.create(NetworkApi.class);
        Objects.requireNonNull(networkApi, "Cannot return null from a non-@Nullable @Provides method");
        return networkApi;
    }
}
