package com.dalveren.sdk.modules.app.network;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;

/** The host app's HTTP stack, shared with the SDK's modules. */
public interface NetworkModule {
    OkHttpClient getOkHttpClient();

    Retrofit getRetrofit();
}
