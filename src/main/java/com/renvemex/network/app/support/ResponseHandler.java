package com.renvemex.network.app.support;

/**
 * Gets the body of an error answer to a command.
 */
public interface ResponseHandler {

    void onErrorResponse(byte[] data, int type);
}
