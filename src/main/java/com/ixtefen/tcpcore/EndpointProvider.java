package com.ixtefen.tcpcore;

import com.ixtefen.tcpcore.tcp.TcpAddress;

/**
 * Asked for an address on every connect attempt.
 */
public interface EndpointProvider {

    TcpAddress nextEndpoint();
}
