package com.dalveren.arch.network.factory;

/**
 * The TCP settings of the network client: connect and request timeouts, and whether the
 * connection uses SSL.
 */
public interface TcpConfigStore {
    long getTcpTimeout();

    long getRequestTimeout();

    boolean sslEnabled();
}
