package com.renvemex.network.app.support;

/**
 * Processes the responses of one command; DataHandler keeps one per command id.
 */
public interface CommandHandler {

    int getCommandId();

    void onResponse(byte[] data, int type);

    /** Called by DataHandler on its own thread. */
    default void handle(byte[] data, int type) {
        onResponse(data, type);
    }
}
