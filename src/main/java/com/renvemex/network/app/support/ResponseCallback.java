package com.renvemex.network.app.support;

/**
 * Gets the answer to one request.
 */
public interface ResponseCallback {

    void onResponse(byte[] data, int type);
}
