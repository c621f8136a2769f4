/*
 * Receives callbacks from the TCP connection and hands each one to the shared single-thread
 * executor. As a result, listener calls and request completions run off the connection's thread
 * and stay in order. Received packets are matched to pending requests by request id, and unmatched
 * ones go through the interceptors. Lost and closed connections become DisconnectTask runs with
 * reconnect turned on.
 */
package com.ixtefen.oktcp.internal;

import com.ixtefen.oktcp.ConnectionListener;
import com.ixtefen.oktcp.Interceptor2;
import com.ixtefen.oktcp.Result2;

import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ScheduledExecutorService;

/**
 * this task process all callback from tcp connection and dispatch them to pending requests,
 * {@link com.ixtefen.oktcp.Interceptor2} and connection listeners
 */
public class Dispatcher2 implements com.ixtefen.tcpcore.TcpCallback {

    /**
     * Keyed by the packet's request id; RequestRunner adds entries and PendingRequest.complete
     * removes them.
     */
    public ConcurrentHashMap<String, PendingRequest> pendingRequests;
    public final ScheduledExecutorService executor;
    public List<ConnectionListener> connectionListeners;

    public ConnectionState connectionState;
    public List<Interceptor2> interceptors;

    public Dispatcher2(ScheduledExecutorService executor,
            List<Interceptor2> interceptors,
            List<ConnectionListener> connectionListeners,
            ConnectionState connectionState) {
        this.pendingRequests = new ConcurrentHashMap<>();
        this.connectionState = connectionState;
        this.executor = executor;
        this.interceptors = interceptors;
        this.connectionListeners = connectionListeners;
    }

    @Override
    public void onConnected(String address) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                if (connectionListeners != null) {
                    for (ConnectionListener listener : connectionListeners) {
                        listener.onConnected();
                    }
                }
            }
        });
    }

    @Override
    public void onConnectionLost(String address) {
        // A lost connection brings no cause of its own, so it is reported as CONNECTION_DROPPED.
        com.ixtefen.tcpcore.exception.ErrorCode error = com.ixtefen.tcpcore.exception.ErrorCode.CONNECTION_DROPPED;
        executor.execute(new DisconnectTask(this, error, true));
    }

    @Override
    public void onDisconnected(String address, com.ixtefen.tcpcore.exception.ErrorCode cause) {
        // Unlike Client.disconnect, these paths pass reconnect as true, so the policy may schedule
        // a retry.
        executor.execute(new DisconnectTask(this, cause, true));
    }

    @Override
    public void onSendFailed(final com.ixtefen.tcpcore.Packet request) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                String requestId = request.getRequestId();
                // A send failure for an id that is no longer pending, such as one that already
                // timed out, is ignored.
                if (pendingRequests.containsKey(requestId)) {
                    PendingRequest pending = pendingRequests.get(requestId);
                    pending.complete(com.ixtefen.tcpcore.exception.ErrorCode.SENDING_FAILED, pending.config.request);
                }
            }
        });
    }

    @Override
    public void onReceive(final com.ixtefen.tcpcore.Packet request) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                String requestId = request.getRequestId();
                if (pendingRequests.containsKey(requestId)) {
                    PendingRequest pending = pendingRequests.get(requestId);
                    // Completes with the received packet rather than the one sent, so listeners
                    // see the response.
                    pending.complete(com.ixtefen.tcpcore.exception.ErrorCode.NONE, request);
                } else {
                    // no pending request for this id, still pass result in interceptors
                    Result2 result = new Result2(request);
                    ResultHolder holder = new ResultHolder(result);
                    for (Interceptor2 interceptor : interceptors) {
                        // Each interceptor gets the holder returned by the previous one, starting
                        // from a result whose error is NONE.
                        holder = interceptor.intercept(holder);
                    }
                }
            }
        });
    }
}
