package com.dalveren.shopeenetwork.common.tcp;

/**
 * Outcome of a TCP request or connection, NONE when it succeeded.
 */
public enum TcpError {
    NONE,
    TIMEOUT,
    UNKNOWN,
    UNKNOWN_HOST,
    SOCKET_ERROR,
    CONNECTION_DROPPED,
    SENDING_FAILED,
    CLIENT_DROP_DISCONNECT
}
