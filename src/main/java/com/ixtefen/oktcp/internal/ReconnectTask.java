package com.ixtefen.oktcp.internal;

/**
 * this task will be executed when try reconnected to server
 */
public class ReconnectTask implements Runnable {

    public final ConnectionState connectionState;

    public ReconnectTask(ConnectionState connectionState) {
        this.connectionState = connectionState;
    }

    @Override
    public void run() {
        // Cleared first, so the flag no longer reports a pending reconnect even when this one is
        // skipped.
        connectionState.reconnectScheduled = false;
        // A disconnect() made during the delay cancels the reconnect.
        if (!connectionState.manuallyDisconnected) {
            connectionState.client.connect();
        }
    }
}
