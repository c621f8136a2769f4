package com.dalveren.app.apm.network.tcp

import com.dalveren.luban.api.network.tcp.TcpError as ReportedError
import com.dalveren.shopeenetwork.common.tcp.TcpError

/**
 * The error code and cause that the performance monitor reports for a TCP error; errors it has no
 * name for are reported as UNKNOWN.
 */
object TcpErrorMapper {
    fun toErrorCode(error: TcpError): Int = reported(error).code

    fun toErrorMessage(error: TcpError): String = reported(error).message

    private fun reported(error: TcpError): ReportedError =
        ReportedError.values().firstOrNull { it.name == error.name } ?: ReportedError.UNKNOWN
}
