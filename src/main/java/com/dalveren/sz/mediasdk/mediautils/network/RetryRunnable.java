/*
 * When taken from the main thread's queue, enqueues the network request of a RequestRunnable with
 * its callback and response-code flag.
 */
package com.dalveren.sz.mediasdk.mediautils.network;

public class RetryRunnable implements Runnable {

    public final RequestRunnable requestRunnable;

    public RetryRunnable(RequestRunnable requestRunnable) {
        this.requestRunnable = requestRunnable;
    }

    @Override
    public void run() {
        requestRunnable.networkRequest.enqueue(requestRunnable.request, requestRunnable.callback, requestRunnable.useResponseCode);
    }
}
