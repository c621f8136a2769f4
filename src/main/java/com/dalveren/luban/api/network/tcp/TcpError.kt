package com.dalveren.luban.api.network.tcp

/** Why a TCP connection failed; the ordinal is the reported error code. */
enum class TcpError {
    NONE,
    TIMEOUT,
    UNKNOWN,
    UNKNOWN_HOST,
    SOCKET_ERROR,
    CONNECTION_DROPPED,
    SENDING_FAILED
}
