/*
 * Turns an exception from a failed request into an integer code for metrics. A Cronet
 * NetworkException is matched on its error code, and any other exception is matched on its type,
 * where the first matching branch wins.
 */
package com.dalveren.cronet.lib.exception

import java.net.BindException
import java.net.ConnectException
import java.net.HttpRetryException
import java.net.NoRouteToHostException
import java.net.PortUnreachableException
import java.net.ProtocolException
import java.net.SocketException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import java.net.UnknownServiceException
import javax.net.ssl.SSLException
import javax.net.ssl.SSLHandshakeException
import javax.net.ssl.SSLKeyException
import javax.net.ssl.SSLProtocolException
import okhttp3.internal.http2.ConnectionShutdownException
import okhttp3.internal.http2.StreamResetException
import org.chromium.net.NetworkException

/**
 * Maps Cronet and java.net exceptions to numeric error codes.
 **/
object ErrorCodeMapper {
    fun toErrorCode(exception: Exception): Int {
        if (exception is NetworkException) {
            when (exception.errorCode) {
                NetworkException.ERROR_HOSTNAME_NOT_RESOLVED -> {
                    return 8
                }
                NetworkException.ERROR_INTERNET_DISCONNECTED -> {
                    return 1002
                }
                // Several Cronet codes share a number with the type branch below. Hostname not
                // resolved and UnknownHostException both give 8, connection closed and
                // ConnectionShutdownException both give 14, and connection timed out and
                // SocketTimeoutException both give 7.
                NetworkException.ERROR_CONNECTION_RESET,
                -> {
                    return 1008
                }
                NetworkException.ERROR_NETWORK_CHANGED -> {
                    return 1003
                }
                NetworkException.ERROR_TIMED_OUT -> {
                    return 1004
                }
                NetworkException.ERROR_CONNECTION_CLOSED -> {
                    return 14
                }
                NetworkException.ERROR_CONNECTION_TIMED_OUT -> {
                    return 7
                }
                NetworkException.ERROR_CONNECTION_REFUSED -> {
                    return 1007
                }
                NetworkException.ERROR_ADDRESS_UNREACHABLE -> {
                    return 1009
                }
                NetworkException.ERROR_QUIC_PROTOCOL_FAILED -> {
                    return 1010
                }
                NetworkException.ERROR_OTHER -> {
                    return 1011
                }
            }
            // A NetworkException whose code is outside the constants listed above gives 1016,
            // which is kept apart from the 16 given to unmatched non-Cronet exceptions.
            return 1016
        } else {
            // Order matters because the first is-check that matches wins. BindException,
            // ConnectException, NoRouteToHostException and PortUnreachableException extend
            // SocketException, and the three specific SSL types extend SSLException, so each sits
            // before its parent. A ConnectException therefore gives 1, not 6. A CronetException
            // that is not a NetworkException also lands in this branch.
            return when (exception) {
                is BindException -> 17
                is ConnectException -> 1
                is NoRouteToHostException -> 3
                is PortUnreachableException -> 4
                is SocketException -> 6
                is SocketTimeoutException -> 7
                is HttpRetryException -> 2
                is ProtocolException -> 5
                is UnknownServiceException -> 9
                is UnknownHostException -> 8
                is ConnectionShutdownException -> 14
                is StreamResetException -> 15
                is SSLHandshakeException -> 11
                is SSLKeyException -> 13
                is SSLProtocolException -> 12
                is SSLException -> 10
                else -> 16
            }
        }

    }
}
