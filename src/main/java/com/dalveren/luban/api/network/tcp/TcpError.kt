package com.dalveren.luban.api.network.tcp

/** Why a TCP connection failed; the ordinal is the reported error code and the name its cause. */
enum class TcpError {
    NONE,
    TIMEOUT,
    UNKNOWN,
    UNKNOWN_HOST,
    SOCKET_ERROR,
    CONNECTION_DROPPED,
    SENDING_FAILED;

    val code: Int get() = ordinal
    val message: String get() = name
}
