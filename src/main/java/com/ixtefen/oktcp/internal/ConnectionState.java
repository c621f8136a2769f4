/*
 * Shared reconnect flags that Client, DisconnectTask and ReconnectTask read and write.
 */
package com.ixtefen.oktcp.internal;

import com.ixtefen.oktcp.Client;
import com.ixtefen.oktcp.ReconnectPolicy;

import java.util.concurrent.ScheduledExecutorService;

/**
 * this class holds the reconnect state of the connection
 */
public class ConnectionState {

    public ReconnectPolicy policy;
    public Client client;
    public final ScheduledExecutorService scheduler;
    /**
     * True from the moment DisconnectTask decides to reconnect until ReconnectTask runs;
     * Client.isConnected reports true during that window.
     */
    public boolean reconnectScheduled;
    /**
     * Set by disconnect and cleared by connect; while it is set, DisconnectTask and ReconnectTask
     * skip reconnecting.
     */
    public boolean manuallyDisconnected;

    public ConnectionState(Client client,
            ReconnectPolicy policy,
            ScheduledExecutorService scheduler) {
        this.client = client;
        this.policy = policy;
        this.scheduler = scheduler;
        this.reconnectScheduled = false;
        this.manuallyDisconnected = false;
    }
}
