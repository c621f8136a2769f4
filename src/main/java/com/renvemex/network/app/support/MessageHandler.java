package com.renvemex.network.app.support;

/**
 * Handles a message that the server pushed, without a request.
 */
public interface MessageHandler {

    void process(byte[] data, int type);
}
