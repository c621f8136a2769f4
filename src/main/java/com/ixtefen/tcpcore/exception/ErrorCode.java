package com.ixtefen.tcpcore.exception;

/**
 * Why a connection ended or a request failed. NONE marks a success.
 */
public enum ErrorCode {
    NONE,
    TIMEOUT,
    UNKNOWN,
    UNKNOWN_HOST,
    SOCKET_ERROR,
    CONNECTION_DROPPED,
    SENDING_FAILED,
    CLIENT_DROP_DISCONNECT
}
