/*
 * Holds an HttpClientConfig and a TokenCookieInterceptor created by init and uses them to assemble
 * OkHttpClient instances. init must run before createHttpClient, since both fields start null and
 * createHttpClient reads them directly.
 */
package com.dalveren.app.application;

import com.dalveren.app.network.TokenCookieInterceptor;
import com.dalveren.app.network.cronet.interceptor.CronetDelegatingInterceptor;
import com.dalveren.app.network.cronet.interceptor.NetworkDelegateInterceptor;
import com.dalveren.app.network.http.cert.ToggleCertPinning;
import com.dalveren.app.util.ThreadPoolProvider;
import com.dalveren.arch.network.http.plugin.HostInterceptor;

import okhttp3.Dispatcher;
import okhttp3.OkHttpClient;

public class NetworkModule2 implements ComponentBase {
    public HttpClientConfig appComponent;
    public TokenCookieInterceptor networkComponents;

    public void init(ShopeeApplication application) {
        appComponent = new HttpClientConfig();
        networkComponents = new TokenCookieInterceptor();
    }

    public OkHttpClient createHttpClient(boolean enableCronetTlsVerification, boolean enableCronetHttp3, ToggleCertPinning breakerChaos) {
        HttpClientConfig config = appComponent;
        // The dispatcher runs calls on the shared ThreadPoolProvider executor, and the cache comes
        // from the same config that builds the client.
        OkHttpClient.Builder builder = config.createClientBuilder(new Dispatcher(ThreadPoolProvider.getExecutor()), config.getNetworkingCache(), breakerChaos);
        // OkHttp runs application interceptors in the order they are added, so the host
        // interceptor sees each request before the Cronet interceptors the config adds next.
        builder.addInterceptor(HostInterceptor.Companion.getInstance());
        appComponent.addCronetInterceptors(builder);
        // The same TokenCookieInterceptor is added as a network interceptor, which OkHttp runs
        // only around the actual network exchange, and is then wrapped in
        // NetworkDelegateInterceptor.
        builder.addNetworkInterceptor(networkComponents);
        builder.addInterceptor(new NetworkDelegateInterceptor(networkComponents));
        builder.addInterceptor(new CronetDelegatingInterceptor());

        return builder.build();
    }
}
