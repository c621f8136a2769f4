/*
 * Hands out OkHttp clients for uploads. getClient prefers the client from
 * UploadNetworkWorker.getNetworkClient(). If that is null, it falls back to the static
 * sharedClient. sharedClient is filled once, first from the module registry's network module; if
 * that yields nothing or throws, a client with fixed timeouts is built locally. createClient
 * instead builds a fresh client on each call and never touches sharedClient.
 */
package com.dalveren.sz.picuploadsdk.network;

import com.dalveren.sdk.SdkUtilsKt;
import com.dalveren.shopeexlog.config.XlogLogger;
import com.dalveren.sz.picuploadsdk.SdkConfig;
import com.dalveren.sz.picuploadsdk.upload.UploadNetworkWorker;

import java.util.concurrent.TimeUnit;

import okhttp3.Dispatcher;
import okhttp3.OkHttpClient;

public class OkHttpClientManager {
    /**
     * Set lazily by getClient and reused afterwards. Once it is non-null it is never rebuilt, so a
     * different config passed on a later call has no effect.
     */
    public static OkHttpClient sharedClient = null;

    public OkHttpClientManager() {
    }

    /** A new client (not the shared one) whose dispatcher takes config.maxRequests requests. */
    public static OkHttpClient createClient(SdkConfig config) {
        Dispatcher dispatcher = new Dispatcher();
        dispatcher.setMaxRequests(config.maxRequests);
        // Uses the same 15 s connect and 30 s read and write timeouts as the fallback in
        // getClient. OkHttp's setMaxRequests throws if config.maxRequests is below 1.
        return new OkHttpClient().newBuilder().connectTimeout(1000 * 15, TimeUnit.MILLISECONDS).readTimeout(1000L * 30, TimeUnit.MILLISECONDS).writeTimeout(1000L * 30, TimeUnit.MILLISECONDS).dispatcher(dispatcher).build();
    }

    public static OkHttpClient getClient(SdkConfig config) {
        OkHttpClient okhttpClient = UploadNetworkWorker.getNetworkClient();
        if (okhttpClient != null) {
            return okhttpClient;
        } else {
            XlogLogger.info("USSOkHttpClientManager", "getNetworkOkHttpClientIfExit, getNetworkOkHttpClient = null");
            if (sharedClient == null) {
                try {
                    // Any exception here, including one from a null registry or module, is caught
                    // and printed. That leaves sharedClient null, so the local fallback below
                    // runs.
                    sharedClient = SdkUtilsKt.moduleRegistry.networkModule.getOkHttpClient();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (sharedClient == null) {
                    Dispatcher dispatcher = new Dispatcher();
                    // With no config the dispatcher allows 5 concurrent requests; otherwise it
                    // allows config.maxRequests.
                    if (config == null) {
                        dispatcher.setMaxRequests(5);
                        sharedClient = (new OkHttpClient()).newBuilder().connectTimeout(1000 * 15, TimeUnit.MILLISECONDS).readTimeout(1000L * 30, TimeUnit.MILLISECONDS).writeTimeout(1000L * 30, TimeUnit.MILLISECONDS).dispatcher(dispatcher).build();
                    } else {
                        dispatcher.setMaxRequests(config.maxRequests);
                        sharedClient = (new OkHttpClient()).newBuilder().connectTimeout(1000 * 15, TimeUnit.MILLISECONDS).readTimeout(1000L * 30, TimeUnit.MILLISECONDS).writeTimeout(1000L * 30, TimeUnit.MILLISECONDS).dispatcher(dispatcher).build();
                    }
                }
            }

            return sharedClient;
        }
    }
}
