/*
 * Network setup for the endpoint API on top of HttpApiBase. The base URL comes from
 * CountryBaseUrl, callbacks are delivered through MainThreadExecutor, and HttpClientFactory
 * creates the per-call HttpConfig objects. The client is the shared network module's client with
 * its dispatcher swapped out.
 */
package com.dalveren.sz.endpoint.endpointservice.module;

import com.dalveren.sdk.SdkUtilsKt;
import com.dalveren.sz.endpoint.endpointservice.utils.CountryBaseUrl;
import com.dalveren.sz.szhttp.HttpApiBase;
import com.dalveren.sz.szhttp.HttpConfig;

import java.util.concurrent.Executor;

import okhttp3.Dispatcher;
import okhttp3.OkHttpClient;

public class EndpointHttpConfig extends HttpApiBase {

    public static volatile EndpointHttpConfig instance = null;

    @Override
    public HttpConfig.CallFactory getCallbackFactory() {
        return new HttpClientFactory(this);
    }


    @Override
    public String getBaseUrl() {
        return CountryBaseUrl.baseUrl;
    }

    @Override
    public OkHttpClient getOkHttpClient() {
        // newBuilder keeps the shared client's settings but replaces the dispatcher so calls run
        // on MediaHelper's cached executor. Every call to this method builds a new client.
        return SdkUtilsKt.moduleRegistry.networkModule.getOkHttpClient().newBuilder()
                .dispatcher(new Dispatcher(com.dalveren.sz.szthreadkit.MediaHelper.getCachedExecutor()))
                .build();
    }

    @Override
    public Executor getCallbackExecutor() {
        return MainThreadExecutor.INSTANCE;
    }
}
