package com.ixtefen.oktcp;

import com.ixtefen.tcpcore.exception.ErrorCode;

/**
 * Told on the client's executor when the connection comes up or goes down.
 */
public interface ConnectionListener {

    void onConnected();

    void onDisconnected(ErrorCode error);
}
