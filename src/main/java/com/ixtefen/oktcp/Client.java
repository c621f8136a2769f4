/*
 * Builds a TCP client on one single-thread scheduled executor, which the reconnect state and the
 * callback dispatcher share, so listener calls, request completions and reconnects run one at a
 * time. Connection callbacks go to the dispatcher. On disconnect it fails pending requests and may
 * schedule a reconnect that calls connect again. Both connect and disconnect lock the connection
 * object, then update the shared reconnect flags.
 */
package com.ixtefen.oktcp;

import android.os.Looper;

import com.ixtefen.oktcp.internal.ConnectionState;
import com.ixtefen.oktcp.internal.DisconnectTask;
import com.ixtefen.oktcp.internal.Dispatcher2;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

/**
 * manages the tcp connection and its reconnect state
 */
public class Client {

    public com.ixtefen.tcpcore.TcpConnection connection; // handle TCP connection
    public Dispatcher2 dispatcher;
    public List<Middleware> requestMiddlewares;
    public List<Interceptor2> interceptors;
    public ScheduledExecutorService executor;
    public ConnectionState connectionState;

    private Client(Builder builder) {
        // A single thread keeps dispatch, disconnect and reconnect tasks in the order they were
        // submitted.
        this.executor = Executors.newSingleThreadScheduledExecutor();
        this.requestMiddlewares = builder.requestMiddlewares;
        this.interceptors = builder.interceptors;
        connectionState = new ConnectionState(this, builder.config, executor);
        dispatcher = new Dispatcher2(executor, this.interceptors, builder.connectionListeners,
                connectionState);

        com.ixtefen.tcpcore.TcpConnection.Builder connectionBuilder =
                new com.ixtefen.tcpcore.TcpConnection.Builder();
        // The same ReconnectPolicy object also supplies endpoints, which connect reads through
        // nextEndpoint.
        connectionBuilder.endpointProvider = builder.config;
        connectionBuilder.config = builder.socketConfig;
        connectionBuilder.callback = dispatcher;
        this.connection = new com.ixtefen.tcpcore.TcpConnection(connectionBuilder, null);
    }

    public void connect() {
        synchronized (connection) {
            // A new attempt starts only if the connection is not connected and either no endpoint
            // has been picked yet or it is not running. An attempt already running with an
            // endpoint is left alone, so repeated calls don't spawn extra threads.
            if (!connection.isConnected()
                    && (connection.endpoint == null || !connection.running)) {
                connection.close();
                connection.running = true;
                // Each attempt asks the provider for an endpoint, so a reconnect may target a
                // different one.
                connection.endpoint = connection.endpointProvider.nextEndpoint();
                com.ixtefen.tcpcore.thread.ConnectionThread thread =
                        new com.ixtefen.tcpcore.thread.ConnectionThread(connection.endpoint, connection.config,
                                connection);
                thread.start();
                Looper looper = thread.getLooper();
                // When the thread has no handler, one is built on the thread's looper so that
                // startConnect is posted to that thread.
                if (thread.handler == null && looper != null) {
                    thread.handler = new com.ixtefen.tcpcore.thread.ConnectionHandler(looper,
                            thread.new HandlerCallback(null));
                }
                connection.handler = thread.handler;
                connection.handler.startConnect();
            }
        }
        // These flags are reset even when no attempt started, so a call after disconnect turns
        // automatic reconnects back on.
        connectionState.manuallyDisconnected = false;
        connectionState.reconnectScheduled = false;
    }

    public void disconnect() {
        synchronized (connection) {
            connection.close();
        }
        connectionState.manuallyDisconnected = true;
        // A reconnect task that is already queued still runs, but it sees manuallyDisconnected and
        // does nothing.
        connectionState.reconnectScheduled = false;
        com.ixtefen.tcpcore.exception.ErrorCode error = com.ixtefen.tcpcore.exception.ErrorCode.CLIENT_DROP_DISCONNECT;
        // Reconnect is false here, so listeners and pending requests get CLIENT_DROP_DISCONNECT
        // and no new attempt is scheduled.
        dispatcher.executor.execute(new DisconnectTask(dispatcher,error, false));
    }

    public boolean isConnected() {
        // This is also true while a reconnect is scheduled, so it means running or about to retry
        // rather than having an open socket.
        return (connection.endpoint != null && connection.running) || connectionState
                .reconnectScheduled;
    }

    public static final class Builder {

        public List<Middleware> requestMiddlewares;
        public List<ConnectionListener> connectionListeners;
        public List<Interceptor2> interceptors;
        public ReconnectPolicy config;
        public com.ixtefen.tcpcore.SocketConfig socketConfig;

        public Builder() {
            requestMiddlewares = new ArrayList<>();
            connectionListeners = new ArrayList<>();
            interceptors = new ArrayList<>();
        }

        public Client build() {
            return new Client(this);
        }
    }
}
