package com.ixtefen.tcpcore.tcp;

public class TcpAddress {

    public final String host;
    public final int port;
    public final int connectTimeoutMillis;
    public final int readTimeoutMillis;

    public TcpAddress(String host, int port, int connectTimeoutMillis, int readTimeoutMillis) {
        this.host = host;
        this.port = port;
        this.connectTimeoutMillis = connectTimeoutMillis;
        this.readTimeoutMillis = readTimeoutMillis;
    }

    @Override
    public String toString() {
        return host + ":" + port;
    }
}
