package com.ixtefen.tcpcore.tcp;

import java.net.Socket;

public class TcpAddress {

    public final String host;
    public final int port;
    public final int connectTimeoutMillis;
    public final int readTimeoutMillis;
    /** Already connected to host and port (an SSL socket), or null: the connection opens one. */
    public final Socket socket;

    public TcpAddress(String host, int port, int connectTimeoutMillis, int readTimeoutMillis) {
        this(host, port, connectTimeoutMillis, readTimeoutMillis, null);
    }

    public TcpAddress(String host, int port, int connectTimeoutMillis, int readTimeoutMillis, Socket socket) {
        this.host = host;
        this.port = port;
        this.connectTimeoutMillis = connectTimeoutMillis;
        this.readTimeoutMillis = readTimeoutMillis;
        this.socket = socket;
    }

    @Override
    public String toString() {
        return host + ":" + port;
    }
}
