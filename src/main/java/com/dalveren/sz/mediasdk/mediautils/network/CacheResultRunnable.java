/*
 * Runs on the main thread to deliver a cached result, if one was found, and then enqueue the
 * network request when the retry flag is set.
 */
package com.dalveren.sz.mediasdk.mediautils.network;

public class CacheResultRunnable implements Runnable {

    public final RequestRunnable requestRunnable;
    public final SSZNetWorkResult result;


    public CacheResultRunnable(RequestRunnable requestRunnable, SSZNetWorkResult result) {
        this.requestRunnable = requestRunnable;
        this.result = result;
    }

    @Override
    public void run() {
        if (result != null) {
            // Passes no report recorder, so cache hits are never reported.
            requestRunnable.networkRequest.notifySuccess(requestRunnable.callback, result, "from_cache", null);
        }
        if (requestRunnable.retry) {
            requestRunnable.networkRequest.enqueue(requestRunnable.request, requestRunnable.callback, requestRunnable.useResponseCode);
        }
    }

}
