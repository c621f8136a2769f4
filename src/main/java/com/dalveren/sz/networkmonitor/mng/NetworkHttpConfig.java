/*
 * Supplies an HttpApiBase with its base URL, the executor that callbacks are delivered on, the
 * OkHttpClient taken from the SDK module registry, and a call factory bound to this config. One
 * shared instance lives in SingletonHolder.
 */
package com.dalveren.sz.networkmonitor.mng;

import java.util.concurrent.Executor;

import com.dalveren.sdk.SdkUtilsKt;
import com.dalveren.sz.networkmonitor.util.NetworkCountryConfig;
import com.dalveren.sz.szhttp.HttpApiBase;
import com.dalveren.sz.szhttp.HttpConfig;

import okhttp3.OkHttpClient;

/**
 * The base URL is NetworkCountryConfig.SHOPEE_COUNTRY_URL_GATE, built once when that class loads.
 */
public class NetworkHttpConfig extends HttpApiBase {

    @Override
    public String getBaseUrl() {
        return NetworkCountryConfig.SHOPEE_COUNTRY_URL_GATE;
    }

    @Override
    public Executor getCallbackExecutor() {
        return ExecutorHolder.executor;
    }

    @Override
    public OkHttpClient getOkHttpClient() {
        // Looked up from the module registry on every call, so this class keeps no client of its
        // own.
        return SdkUtilsKt.moduleRegistry.networkModule.getOkHttpClient();
    }

    @Override
    public HttpConfig.CallFactory getCallbackFactory() {
        // A new factory is built on each call, each holding a reference back to this config.
        return new NetworkCallFactory(this);
    }

    /**
     * The JVM creates INSTANCE only when this holder class is first used, which makes creation
     * lazy and runs it once.
     */
    public static final class SingletonHolder {
        public static NetworkHttpConfig INSTANCE = new NetworkHttpConfig();
    }

}
