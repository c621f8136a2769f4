/*
 * Creates CartApi against a base URL other than the shared Retrofit's: it copies the injected
 * Retrofit through newBuilder, sets the first entry of AppConstants.urls as the base URL and
 * builds the interface from that copy.
 */
package com.dalveren.app.application;

import com.dalveren.app.network.http.api.CartApi;
import com.dalveren.app.util.AppConstants;

import java.util.List;
import java.util.Objects;

import javax.inject.Provider;

import retrofit2.Retrofit;

@SuppressWarnings("ALL")
public final class ShopeeApiProvider2 implements Provider<CartApi> {
    public final ApplicationComponent module;
    public final Provider<Retrofit> retrofitProvider;

    public ShopeeApiProvider2(ApplicationComponent module, Provider<Retrofit> retrofitProvider) {
        this.module = module;
        this.retrofitProvider = retrofitProvider;
    }

    @Override
    public CartApi get() {
        CartApi localApi;
        ApplicationComponent module = this.module;
        Retrofit retrofit = retrofitProvider.get();
        Objects.requireNonNull(module);
        Objects.requireNonNull(retrofit);

        // newBuilder leaves the injected Retrofit unchanged, so other APIs built from it keep
        // their base URL.
        Retrofit.Builder builder = retrofit.newBuilder();
        List<String> urls = AppConstants.urls;
        // An empty urls list makes get(0) throw IndexOutOfBoundsException, so at least one entry
        // must be present before this runs.
        builder.baseUrl(urls.get(0));
        localApi = builder.build().create(CartApi.class);

        Objects.requireNonNull(localApi, "Cannot return null from a non-@Nullable @Provides method");
        return localApi;
    }
}
