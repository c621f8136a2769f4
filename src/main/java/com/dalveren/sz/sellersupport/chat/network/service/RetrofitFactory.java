package com.dalveren.sz.sellersupport.chat.network.service;

import android.text.TextUtils;

import com.dalveren.sdk.SdkUtilsKt;
import com.dalveren.sz.sellersupport.chat.network.ChatUrls;
import com.dalveren.sz.sellersupport.chat.util.AppInfoUtil;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Lazily builds one shared Retrofit instance. The base URL is fixed on the first call, so later
 * changes to country or environment are not picked up.
 */
public class RetrofitFactory {

  public static Retrofit retrofit;

  public static Retrofit getRetrofit() {
    if (retrofit == null) {
      OkHttpClient okHttpClient = SdkUtilsKt.moduleRegistry.networkModule.getOkHttpClient();
      Retrofit.Builder builder = new Retrofit.Builder();
      builder.client(okHttpClient);
      String domain = ChatUrls.getDomain();
      String env = ChatUrls.getEnvSubdomain();
      // Vietnam uses a localized seller subdomain
      String subDomain = (TextUtils.equals("VN", AppInfoUtil.getCountry()) ? "banhang." : "seller.");
      // Retrofit requires a base URL ending in "/", so endpoint paths resolve under /webchat/.
      builder.baseUrl("https://" + subDomain + env + domain + "/webchat/");
      GsonConverterFactory converterFactory = GsonConverterFactory.create();
      builder.addConverterFactory(converterFactory);
      retrofit = builder.build();
    }
    return retrofit;
  }
}
