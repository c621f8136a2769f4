package com.dalveren.luban.module.okhttp.business.code

import com.dalveren.luban.api.network.okhttp.data.NetInfo
import java.io.IOException
import java.io.InterruptedIOException
import java.net.ConnectException
import java.net.SocketException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import javax.net.ssl.SSLException

/** Turns a failed call's exception into the record's error code, cause and message. */
object ErrorCodeMapper {

    const val TIMEOUT = 1
    const val UNKNOWN_HOST = 2
    const val CONNECT_FAILED = 3
    const val SSL_FAILED = 4
    const val SOCKET_FAILED = 5
    const val CANCELED = 6
    const val OTHER = 99

    fun mapError(ioe: IOException, netInfo: NetInfo) {
        netInfo.errorCode = when (ioe) {
            is SocketTimeoutException -> TIMEOUT
            is UnknownHostException -> UNKNOWN_HOST
            is ConnectException -> CONNECT_FAILED
            is SSLException -> SSL_FAILED
            is SocketException -> SOCKET_FAILED
            is InterruptedIOException -> CANCELED
            else -> if (ioe.message == "Canceled") CANCELED else OTHER
        }
        netInfo.errorCause = ioe.javaClass.name
        netInfo.errorMsg = ioe.message.orEmpty()
    }
}
