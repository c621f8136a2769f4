/*
 * Creates a JsScriptDownloadApi implementation from the Retrofit instance that the given provider
 * returns.
 */
package com.dalveren.app.activity;

import com.dalveren.app.diskusagemanager.js.util.JsScriptDownloadApi;

import java.util.Objects;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class DiskUsageProvider implements Provider {
  public final ActivityHolder activityHolder;

  public final Provider<Retrofit> retrofitProvider;

  public DiskUsageProvider(ActivityHolder activityHolderParam,
      Provider<Retrofit> retrofitProviderParam) {
    this.activityHolder = activityHolderParam;
    this.retrofitProvider = retrofitProviderParam;
  }

  @Override
  public Object get() {
    ActivityHolder holder = activityHolder;
    Retrofit retrofit = retrofitProvider.get();
    Objects.requireNonNull(holder);
    // Retrofit.create builds a new proxy on every get and throws IllegalArgumentException for a
    // non-interface type; a null Retrofit throws NullPointerException at this call.
    JsScriptDownloadApi api = retrofit.create(JsScriptDownloadApi.class);
    Objects.requireNonNull(api, "Cannot return null from a non-@Nullable @Provides method");
    return api;
  }
}
