package com.ixtefen.oktcp;

import com.ixtefen.tcpcore.EndpointProvider;
import com.ixtefen.tcpcore.exception.ErrorCode;
import com.ixtefen.tcpcore.tcp.TcpAddress;

/**
 * Gives the address of each connect attempt and decides on reconnects. It is usually also one of
 * the client's connection listeners.
 */
public interface ReconnectPolicy extends EndpointProvider, ConnectionListener {

    TcpAddress address();

    ReconnectDecision decide(ErrorCode error);

    @Override
    default TcpAddress nextEndpoint() {
        return address();
    }
}
