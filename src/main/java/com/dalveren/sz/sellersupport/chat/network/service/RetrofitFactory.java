package com.dalveren.sz.sellersupport.chat.network.service;

import com.dalveren.app.util.AppConstants;
import com.dalveren.sdk.SdkUtilsKt;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Lazily builds one shared Retrofit instance. The base URL is fixed on the first call, so later
 * changes to the setting are not picked up.
 */
public class RetrofitFactory {

  public static Retrofit retrofit;

  public static Retrofit getRetrofit() {
    if (retrofit == null) {
      OkHttpClient okHttpClient = SdkUtilsKt.moduleRegistry.networkModule.getOkHttpClient();
      Retrofit.Builder builder = new Retrofit.Builder();
      builder.client(okHttpClient);
      // The app servers' host of the settings (mall.url, ending in "/"); endpoint paths resolve under webchat/.
      builder.baseUrl(AppConstants.urls.get(0) + "webchat/");
      GsonConverterFactory converterFactory = GsonConverterFactory.create();
      builder.addConverterFactory(converterFactory);
      retrofit = builder.build();
    }
    return retrofit;
  }
}
