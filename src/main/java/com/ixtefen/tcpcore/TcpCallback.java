package com.ixtefen.tcpcore;

import com.ixtefen.tcpcore.exception.ErrorCode;

/**
 * Connection events, called on the connection's own threads.
 */
public interface TcpCallback {

    void onConnected(String address);

    /** The socket broke or the server closed it while connected. */
    void onConnectionLost(String address);

    /** A connect attempt failed with the given cause. */
    void onDisconnected(String address, ErrorCode cause);

    void onSendFailed(Packet request);

    void onReceive(Packet request);
}
