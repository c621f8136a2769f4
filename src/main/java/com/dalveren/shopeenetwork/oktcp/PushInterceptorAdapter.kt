/*
 * Runs the configured push interceptors on each push result coming from the oktcp client. The
 * library's ResultHolder is viewed as a TcpPacketEvent and passed through
 * tcpConfig.pushInterceptors in list order, with each interceptor receiving the previous one's
 * output. The final event is converted back into a new Result2 inside a new ResultHolder.
 */
package com.dalveren.shopeenetwork.oktcp

import com.ixtefen.oktcp.Result2
import com.ixtefen.oktcp.Interceptor2
import com.ixtefen.oktcp.internal.ResultHolder
import com.ixtefen.tcpcore.exception.ErrorCode as TcpErrorCode
import com.dalveren.sdk.logTcpDebug
import com.dalveren.sdk.logTcpInfo
import com.dalveren.shopeenetwork.common.LoggingConfig
import com.dalveren.shopeenetwork.common.tcp.TcpConfig
import com.dalveren.shopeenetwork.common.tcp.TcpError
import com.dalveren.shopeenetwork.common.tcp.TcpPacketEventHolder.TcpPacketEvent

internal class PushInterceptorAdapter(
    val loggingConfig: LoggingConfig,
    val tcpConfig: TcpConfig
) : Interceptor2 {
    /**
     * A null holder, or a chain or response that ends up null, yields null. Even with an empty
     * interceptor list the result is rebuilt, so a non-null return is never the holder passed in.
     */
    override fun intercept(resultHolder: ResultHolder?): ResultHolder? {
        val initChain = resultHolder?.let { PushChainAdapter(it) }
        if (loggingConfig.enabled) {
            loggingConfig.logger.logTcpDebug("Running push interceptors")
            loggingConfig.logger.logTcpInfo("Converted oktcp push chain $resultHolder to tcp push chain $initChain")
        }
        var chain: TcpPacketEvent? = initChain
        tcpConfig.pushInterceptors.forEachIndexed { index, interceptor ->
            if (loggingConfig.enabled) {
                loggingConfig.logger.logTcpDebug("Running push interceptor ${index + 1}")
                loggingConfig.logger.logTcpInfo("Running push interceptor ${index + 1} $interceptor")
            }
            // An interceptor may receive null and may return null, and that null flows on to the
            // next one.
            chain = interceptor.intercept(chain)
        }
        if (loggingConfig.enabled) {
            loggingConfig.logger.logTcpDebug("Running push interceptors, done.")
        }
        // For example, an event whose response has packet p and error TIMEOUT becomes
        // ResultHolder(Result2(WrapperOkTcpPacket(p), TcpErrorCode.TIMEOUT)); a null packet or
        // null error stays null.
        val nextChain =
            chain?.run {
                response?.run {
                    Result2(
                        packet?.let { WrapperOkTcpPacket(it) },
                        when (error) {
                            TcpError.UNKNOWN_HOST -> TcpErrorCode.UNKNOWN_HOST
                            TcpError.SOCKET_ERROR -> TcpErrorCode.SOCKET_ERROR
                            TcpError.CLIENT_DROP_DISCONNECT -> TcpErrorCode.CLIENT_DROP_DISCONNECT
                            TcpError.SENDING_FAILED -> TcpErrorCode.SENDING_FAILED
                            TcpError.TIMEOUT -> TcpErrorCode.TIMEOUT
                            TcpError.CONNECTION_DROPPED -> TcpErrorCode.CONNECTION_DROPPED
                            TcpError.UNKNOWN -> TcpErrorCode.UNKNOWN
                            TcpError.NONE -> TcpErrorCode.NONE
                            null -> null
                        }
                    )
                }
            }?.let { ResultHolder(it) }
        if (loggingConfig.enabled) {
            loggingConfig.logger.logTcpInfo("Converted tcp push chain $chain back to oktcp push chain $nextChain")
        }
        return nextChain
    }
}
