/*
 * Prepares and sends one request. Each middleware's onRequest may replace the config. The final
 * config's packet id then registers the pending request and its timeout. Last, the packet goes out
 * through the live handler, or through the offline sender when not connected.
 */
package com.ixtefen.oktcp.internal;

import java.util.concurrent.TimeUnit;

/**
 * runs the request middlewares, registers the {@link PendingRequest} with its timeout and sends the request
 */
public class RequestRunner implements Runnable {

    public final PendingRequest pending;

    public RequestRunner(PendingRequest pending) {
        this.pending = pending;
    }

    @Override
    public void run() {
        RequestState initState = new RequestState(pending.config);
        RequestState state = initState;
        for (int i = 0; i < pending.interceptors.size(); i++) {
            state = pending.interceptors.get(i).onRequest(state);
            pending.states.add(state);
            pending.config = state.config;
        }

        // The entry is registered before sending, so a fast reply can find it.
        pending.dispatcher.pendingRequests.put(pending.config.request.getRequestId(), pending);
        pending.scheduler.schedule(pending, pending.config.timeoutMillis,
                TimeUnit.MILLISECONDS);
        com.ixtefen.tcpcore.TcpConnection conn = pending.connection;
        com.ixtefen.tcpcore.Packet request = pending.config.request;
        // Locking the connection matches connect and disconnect, so the handler can't be swapped
        // between the check and the send.
        synchronized (conn) {
            if (conn.handler != null && conn.isConnected()) {
                conn.handler.send(request);
            } else {
                conn.offlineSender.send(request);
            }
        }
    }
}
