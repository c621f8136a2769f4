/*
 * Holds connection state shared by every call it creates: a mutable proxy, one ExecutorPool
 * dispatcher and an SslContextHelper. newCall and newCallForUrl wrap a request in an HttpCallImpl
 * that is given this client, so calls can reach that state through the getters. ApiClient owns one
 * instance and enqueues its requests through newCall.
 */
package com.dalveren.spspdt.network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.dalveren.sdk.spspdt.StringGuard;
import com.dalveren.spspdt.app.SpsManager;
import com.dalveren.spspdt.net.core.ExecutorPool;
import com.dalveren.spspdt.http.impl.SslContextHelper;
import com.dalveren.spspdt.http.connection.HttpCall;
import com.dalveren.spspdt.http.connection.HttpCallImpl;
import com.dalveren.spspdt.net.request.HttpRequest;

import java.net.InetSocketAddress;
import java.net.Proxy;
import java.util.HashMap;

import javax.net.ssl.KeyManager;
import javax.net.ssl.SSLSocketFactory;

public final class NetworkClient {

    private Proxy proxy;

    private final ExecutorPool dispatcher;
    private final SslContextHelper sslConfig;

    public NetworkClient() {
        this.dispatcher = new ExecutorPool();
        this.sslConfig = new SslContextHelper();
    }

    private HttpRequest buildRequest(String url) {
        return new HttpRequest.Builder()
                .url(url)
                .build();
    }

    /**
     * Returns false when SpsManager has no context, when there is no active network, or when any
     * Throwable is raised. A Throwable is printed rather than rethrown.
     */
    public static boolean isNetworkAvailable() {
        Context context = SpsManager.getInstance().getContext();
        if (context != null) {
            try {
                ConnectivityManager cm = (ConnectivityManager) context.getSystemService(StringGuard.decrypt("2C002121552C1B2619261B36",
                        "OoOO0OoOo"));
                NetworkInfo networkInfo = cm.getActiveNetworkInfo();
                if (networkInfo != null) {
                    return networkInfo.isAvailable();
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    public void setProxy(Proxy proxy) {
        this.proxy = proxy;
    }

    public Proxy getProxy() {
        return this.proxy;
    }

    public HttpCall newCall(HttpRequest request) {
        return new HttpCallImpl(this, request);
    }

    /**
     * Returns this, so it can be chained with other setup calls.
     */
    public NetworkClient setSslSocketFactory(SSLSocketFactory sslFactory) {
        sslConfig.setSocketFactory(sslFactory);
        return this;
    }

    /**
     * The cert map and key managers are passed straight to SslContextHelper, and this is returned
     * for chaining.
     */
    public NetworkClient configureSsl(HashMap<String, String> certMap, KeyManager[] keyManagers) {
        sslConfig.initSocketFactory(certMap, keyManagers);
        return this;
    }

    public void setProxyAddress(String host, int port) {
        // Replaces any earlier proxy with an HTTP one. InetSocketAddress tries to resolve the host
        // here and throws IllegalArgumentException for a port outside 0 to 65535.
        this.proxy = new Proxy(Proxy.Type.HTTP, new InetSocketAddress(host, port));
    }

    /**
     * Unlike ApiClient.sendRequest, this sets only the URL, with no method, body or retry params.
     */
    public HttpCall newCallForUrl(String url) {
        HttpRequest request = buildRequest(url);
        return new HttpCallImpl(this, request);
    }

    public SSLSocketFactory getSslSocketFactory() {
        return sslConfig.getSocketFactory();
    }

    public ExecutorPool getDispatcher() {
        return dispatcher;
    }
}
