/*
 * Builds one Retrofit instance per subclass from four settings the subclass supplies: base URL,
 * OkHttp client, callback executor and call factory. Bodies are parsed with a Gson that routes
 * Result through ResultJsonDeserializer. Service methods can return HttpCall through
 * HttpCallAdapterFactory, or Rx types through RxCallAdapterFactory, which wraps that same factory
 * and schedules on a cached executor.
 */
package com.dalveren.sz.szhttp;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.dalveren.sz.szhttp.adapter.HttpCallAdapterFactory;
import com.dalveren.sz.szhttp.adapter.ResultJsonDeserializer;
import com.dalveren.sz.szhttp.adapter.protobuf.ProtobufConverterFactory;
import com.dalveren.sz.szhttp.adapter.rx2.RxCallAdapterFactory;
import com.dalveren.sz.szhttp.adapter.wire.WireConverterFactory;
import com.dalveren.sz.szhttp.dto.Result;
import com.dalveren.sz.szthreadkit.MediaHelper;
import com.squareup.wire.Wire;

import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.Executor;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public abstract class HttpApiBase {

    public final Retrofit retrofit;

    /**
     * The abstract getters are called from this constructor, before the subclass's own field
     * initializers have run, so their overrides must not depend on subclass fields.
     */
    public HttpApiBase() {
        GsonBuilder builder = new GsonBuilder();
        builder.registerTypeAdapter(Result.class, new ResultJsonDeserializer());
        Gson gson = builder.create();

        Executor executor = getCallbackExecutor();
        HttpCallAdapterFactory httpCallAdapterFactory = new HttpCallAdapterFactory(executor, getCallbackFactory());
        Retrofit.Builder retrofitBuilder = new Retrofit.Builder();
        // Retrofit tries converter factories in the order they were added, so Wire gets the first
        // chance at a body type, then protobuf, with Gson last.
        retrofitBuilder
                .baseUrl(getBaseUrl())
                .client(getOkHttpClient())
                .addCallAdapterFactory(httpCallAdapterFactory)
                .addCallAdapterFactory(new RxCallAdapterFactory(httpCallAdapterFactory,
                        Schedulers.from(MediaHelper.getCachedExecutor()), false))
                .addConverterFactory(new WireConverterFactory(new Wire()))
                .addConverterFactory(new ProtobufConverterFactory(null))
                .addConverterFactory(GsonConverterFactory.create(gson));
        retrofit = retrofitBuilder.build();
    }

    public abstract String getBaseUrl();

    public abstract OkHttpClient getOkHttpClient();

    public abstract Executor getCallbackExecutor();

    public abstract HttpConfig.CallFactory getCallbackFactory();
}
