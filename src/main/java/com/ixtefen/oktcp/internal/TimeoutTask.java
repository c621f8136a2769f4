/*
 * Timeout side of PendingRequest: when the scheduled time passes and done is still false, it
 * completes the request with TIMEOUT.
 */
package com.ixtefen.oktcp.internal;

public abstract class TimeoutTask implements Runnable {

    public boolean done;

    @Override
    public void run() {
        if (!done) {
            PendingRequest pending = (PendingRequest)this;
            pending.complete(com.ixtefen.tcpcore.exception.ErrorCode.TIMEOUT, pending.config.request);
        }
    }
}
