package com.dalveren.app.sdk.modules;

import com.dalveren.app.application.ShopeeApplication;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;

/** Hands the SDK libraries the app's own OkHttpClient and Retrofit, so they share its setup. */
public class NetworkModule implements com.dalveren.sdk.modules.app.network.NetworkModule {
    @Override
    public OkHttpClient getOkHttpClient() {
        return ShopeeApplication.get().component.okHttpClient();
    }

    @Override
    public Retrofit getRetrofit() {
        return ShopeeApplication.get().component.retrofit();
    }
}
