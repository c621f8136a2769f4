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
    com.bumptech.glide.load.p<String> getUrlKeyFactory();

    @NonNull
    com.bumptech.glide.load.model.o<com.bumptech.glide.load.model.g, InputStream> buildApmOkHttpUrlLoaderFactory(@NonNull Call.Factory callFactory);

    void registerComponents(@NonNull Context context,
        @NonNull com.bumptech.glide.b glide,
        @NonNull com.bumptech.glide.i registry);

    @NonNull
    com.bumptech.glide.load.p<ExtraInfo> getModelKeyFactory();

    Interceptor getInterceptor();

    EventListener.Factory getEventListenerFactory();
}
