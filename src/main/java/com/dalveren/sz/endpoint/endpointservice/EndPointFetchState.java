/*
 * Holds the state for one fetch and its retries: a request, an optional outer callback, a
 * main-looper handler and a retry counter that starts at zero.
 */
package com.dalveren.sz.endpoint.endpointservice;

import android.os.Handler;
import android.os.Looper;

public class EndPointFetchState {
    public EndPointRequest request;
    public EndPointRequest.EndPointCallback callback;
    public Handler handler;
    public int retryCount;

    public EndPointFetchState() {
        handler = new Handler(Looper.getMainLooper());
        retryCount = 0;
        request = new EndPointRequest();
    }

}
