package com.ixtefen.tcpcore;

import com.ixtefen.tcpcore.thread.ConnectionHandler;
import com.ixtefen.tcpcore.tcp.TcpAddress;

import java.io.IOException;
import java.net.Socket;

/**
 * One long-lived TCP connection. Connecting and sending run on a ConnectionThread through its
 * handler; a reader thread reads frames with the config's PacketReader and hands each packet to
 * the callback. Callers lock on this object while they change it.
 */
public class TcpConnection {

    /** Takes packets sent while no connection is up. */
    public interface OfflineSender {
        void send(Packet packet);
    }

    public EndpointProvider endpointProvider;
    public SocketConfig config;
    public TcpCallback callback;
    public OfflineSender offlineSender;
    /** The address of the current attempt, null before the first one. */
    public volatile TcpAddress endpoint;
    /** True from the start of an attempt until close() or the connection is lost. */
    public volatile boolean running;
    public volatile ConnectionHandler handler;
    private volatile Socket socket;

    /**
     * With no offline sender, a packet sent while offline fails at once through the callback.
     */
    public TcpConnection(Builder builder, OfflineSender offlineSender) {
        this.endpointProvider = builder.endpointProvider;
        this.config = builder.config;
        this.callback = builder.callback;
        this.offlineSender = offlineSender != null ? offlineSender : new OfflineSender() {
            @Override
            public void send(Packet packet) {
                callback.onSendFailed(packet);
            }
        };
    }

    public boolean isConnected() {
        Socket current = socket;
        return running && current != null && current.isConnected() && !current.isClosed();
    }

    /** Connected and able to send. */
    public boolean isReady() {
        return isConnected() && handler != null;
    }

    /** Called on the connection thread once the socket is open. */
    public synchronized void attach(Socket socket) {
        this.socket = socket;
    }

    public Socket socket() {
        return socket;
    }

    /**
     * Closes the socket and stops the connection thread. The reader then ends without reporting a
     * lost connection, as running is false.
     */
    public synchronized void close() {
        running = false;
        Socket current = socket;
        socket = null;
        if (current != null) {
            try {
                current.close();
            } catch (IOException ignored) {
                // already closed
            }
        }
        ConnectionHandler current2 = handler;
        handler = null;
        if (current2 != null) {
            current2.getLooper().quitSafely();
        }
    }

    public static final class Builder {
        public EndpointProvider endpointProvider;
        public SocketConfig config;
        public TcpCallback callback;
    }
}
