package com.dalveren.core.imageloader.glide;

import android.content.Context;

import androidx.annotation.NonNull;

import java.io.InputStream;

import okhttp3.Call;
import okhttp3.EventListener;
import okhttp3.Interceptor;

import com.dalveren.core.imageloader.ExtraInfo;

/**
 * Implementations also receive engine resource events through GlideEngineListener.
 */
public interface GlideComponents extends GlideEngineListener {
    @NonNull
    com.bumptech.glide.load.Option<String> getUrlKeyFactory();

    @NonNull
    com.bumptech.glide.load.model.ModelLoaderFactory<com.bumptech.glide.load.model.GlideUrl, InputStream> buildApmOkHttpUrlLoaderFactory(@NonNull Call.Factory callFactory);

    void registerComponents(@NonNull Context context,
        @NonNull com.bumptech.glide.Glide glide,
        @NonNull com.bumptech.glide.Registry registry);

    @NonNull
    com.bumptech.glide.load.Option<ExtraInfo> getModelKeyFactory();

    Interceptor getInterceptor();

    EventListener.Factory getEventListenerFactory();
}
