/*
 * Builds the main Retrofit instance on top of the injected OkHttpClient, adding leading and
 * trailing network interceptors, a Gson converter that handles okio ByteString, and RxJava2 call
 * adapters.
 */
package com.dalveren.app.application;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.dalveren.android.pluginchat.util.ByteStringTypeAdapter;
import com.dalveren.app.network.LeadingNetworkInterceptor;
import com.dalveren.app.network.TrailingNetworkInterceptor;
import com.dalveren.app.util.AppConstants;

import java.util.List;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import okio.ByteString;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public final class RetrofitProvider implements Provider<Retrofit> {

  public final ApplicationComponent component;
  public final Provider<OkHttpClient> clientProvider;

  public RetrofitProvider(final ApplicationComponent applicationComponent, final Provider<OkHttpClient> clientProvider) {
    this.component = applicationComponent;
    this.clientProvider = clientProvider;
  }

  @Override
  public Retrofit get() {
    OkHttpClient client = clientProvider.get();
    // newBuilder copies the injected client's configuration, so the interceptors added here go
    // only into the client Retrofit uses, not into the injected one.
    OkHttpClient.Builder clientBuilder = client.newBuilder();
    // This interceptor has to run before any other network interceptor
    clientBuilder.networkInterceptors().add(0, new LeadingNetworkInterceptor());
    // Appended after any network interceptors the injected client already carried.
    clientBuilder.addNetworkInterceptor(new TrailingNetworkInterceptor());
    // A new Gson is built on each call so that ByteString fields convert through
    // ByteStringTypeAdapter.
    Gson gson = new GsonBuilder()
        .registerTypeAdapter(ByteString.class, new ByteStringTypeAdapter())
        .create();
    List<String> domains = AppConstants.domains;
    // The base URL is entry 2 of AppConstants.urls; ShopApiProvider copies this Retrofit and
    // replaces that URL with entry 0.
    return new Retrofit.Builder().baseUrl(AppConstants.urls.get(2))
        .addConverterFactory(GsonConverterFactory.create(gson))
        .client(clientBuilder.build())
        .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
        .build();
  }
}
