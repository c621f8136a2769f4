package com.renvemex.network.tcp;

/**
 * Queues frames for sending on a connection's worker thread.
 */
public interface SendHandler {

    void send(TcpFrame frame);
}
