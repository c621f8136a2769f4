/*
 * Holds nothing, and its run returns at once.
 */
package com.dalveren.sz.mediasdk.mediautils.network;

public class NoOpRunnable implements Runnable {
    public NoOpRunnable(NetworkRequest request) {
    }

    @Override
    public void run() {
        //no-op
    }
}
