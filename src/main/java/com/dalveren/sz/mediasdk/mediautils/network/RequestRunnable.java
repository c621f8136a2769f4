/*
 * Runs on OkHttp's dispatcher executor to serve a request from the listener's cache and, if asked,
 * send it over the network afterwards. With callOnMain, both steps move to the main thread through
 * CacheResultRunnable; otherwise the cached result is delivered on this thread and RetryRunnable
 * enqueues the network call from the main thread.
 */
package com.dalveren.sz.mediasdk.mediautils.network;

import okhttp3.Request;

public class RequestRunnable implements Runnable {
    /**
     * True means the network request follows the cache read.
     */
    public final boolean retry;
    public final Request request;
    public final ResultCallback<SSZNetWorkResult> callback;
    public final NetworkRequest networkRequest;
    public final boolean useResponseCode;


    public RequestRunnable(NetworkRequest networkRequest, ResultCallback<SSZNetWorkResult> callback, boolean retry, Request request, boolean responseCode) {
        this.networkRequest = networkRequest;
        this.callback = callback;
        this.retry = retry;
        this.request = request;
        this.useResponseCode = responseCode;
    }


    @Override
    public void run() {
        NetworkRequest.scheduleReport(networkRequest);
        SSZNetWorkResult queryResult = networkRequest.listener.query(networkRequest.cacheKey == null ? networkRequest.url : networkRequest.cacheKey);
        if (networkRequest.callOnMain) {
            NetworkRequest.mainHandler.post(new CacheResultRunnable(this, queryResult));
        } else {
            if (queryResult != null) {
                networkRequest.notifySuccess(callback, queryResult, "from_cache", null);
            }
            if (retry) {
                NetworkRequest.mainHandler.post(new RetryRunnable(this));
            }
        }
    }
}
