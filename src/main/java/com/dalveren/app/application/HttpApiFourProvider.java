/*
 * Turns the injected Retrofit instance into an implementation of BroadcastApi. Its HTTP calls then
 * use that instance's base URL, client and converters.
 */
package com.dalveren.app.application;

import com.dalveren.app.network.http.api.BroadcastApi;

import java.util.Objects;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class HttpApiFourProvider implements Provider {
    public final ApplicationComponent appModule;
    public final Provider<Retrofit> retrofitProvider;

    public HttpApiFourProvider(final ApplicationComponent applicationComponent, final Provider<Retrofit> provider) {
        this.appModule = applicationComponent;
        this.retrofitProvider = provider;
    }

    @Override
    public final Object get() {
        ApplicationComponent applicationComponent = this.appModule;
        // The Retrofit provider runs before the component check, so its own failures surface
        // first.
        Retrofit retrofit = (this).retrofitProvider.get();
        Objects.requireNonNull(applicationComponent);
        Object api = retrofit.create(BroadcastApi.class);
        // Retrofit.create builds a new proxy on each call. This check throws with the given
        // message if null ever comes back.
        Objects.requireNonNull(api, "Cannot return null from a non-@Nullable @Provides method");
        return (BroadcastApi) api;
    }
}
