/*
 * Holds a response and its message type and passes both to a ResponseCallback when run, so the
 * call can be queued on an executor.
 */
package com.renvemex.network.app.support;

public class DataTask implements Runnable {
    public final ResponseCallback handler;
    public final byte[] data;
    public final int type;

    public DataTask(DataHandler dataHandler, ResponseCallback handler, byte[] data, int type) {
        this.handler = handler;
        this.data = data;
        this.type = type;
    }

    public void run() {
        this.handler.onResponse(this.data, this.type);
    }
}
