/*
 * Runs on the dispatcher's executor after a disconnect. It tells every connection listener, then
 * completes every pending request with the same error. When asked to, it also consults the
 * reconnect policy and schedules a ReconnectTask after the policy's delay.
 */
package com.ixtefen.oktcp.internal;

import com.ixtefen.oktcp.ConnectionListener;
import com.ixtefen.oktcp.ReconnectDecision;

import java.util.concurrent.TimeUnit;

/**
 * this task dispatch error of disconnect to all {@link com.ixtefen.oktcp.ConnectionListener},
 * fails all pending requests and optionally schedules a reconnect
 */
public class DisconnectTask implements Runnable {

    public final com.ixtefen.tcpcore.exception.ErrorCode error;
    public final Dispatcher2 dispatcher;
    public final boolean reconnect;

    public DisconnectTask(Dispatcher2 dispatcher, com.ixtefen.tcpcore.exception.ErrorCode error,
            boolean reconnect) {
        this.dispatcher = dispatcher;
        this.error = error;
        this.reconnect = reconnect;
    }

    @Override
    public void run() {
        if (dispatcher.connectionListeners != null) {
            for (ConnectionListener listener : dispatcher.connectionListeners) {
                listener.onDisconnected(error);
            }
        }
        // Each complete call removes its own entry, and iterating a ConcurrentHashMap tolerates
        // removals during the loop.
        for (PendingRequest pending : dispatcher.pendingRequests.values()) {
            pending.complete(error, pending.config.request);
        }
        if (reconnect) {
            ConnectionState connectionState = dispatcher.connectionState;
            boolean manuallyDisconnected = connectionState.manuallyDisconnected;
            // This is set before the policy call and then overwritten by the policy's decision, so
            // after a manual disconnect it stays false.
            connectionState.reconnectScheduled = !manuallyDisconnected;
            if (!manuallyDisconnected) {
                ReconnectDecision decision = connectionState.policy.decide(error);
                connectionState.reconnectScheduled = decision.shouldReconnect;
                if (connectionState.reconnectScheduled) {
                    // Example: a decision with shouldReconnect true and delayMillis 2000 runs
                    // ReconnectTask two seconds later on the same scheduler.
                    connectionState.scheduler.schedule(new ReconnectTask(connectionState), decision.delayMillis,
                            TimeUnit.MILLISECONDS);
                }
            }
        }
    }
}
