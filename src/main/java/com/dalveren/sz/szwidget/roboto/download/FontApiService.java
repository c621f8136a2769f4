package com.dalveren.sz.szwidget.roboto.download;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

/**
 * The Retrofit instance that font packages are downloaded through.
 */
public class FontApiService {
    public final Retrofit retrofit;

    public FontApiService(String baseUrl, OkHttpClient client) {
        this.retrofit = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(client)
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
    }
}
