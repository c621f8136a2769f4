/*
 * Runs tcpConfig's TcpInterceptor list as oktcp request middleware, once over the outgoing
 * RequestState and once over the response's InterceptorChain. Each direction wraps the library
 * object in an adapter and passes it through interceptRequest or interceptResponse of every
 * interceptor in list order. It then unwraps whatever the last interceptor returned.
 */
package com.dalveren.shopeenetwork.oktcp

import com.ixtefen.oktcp.Middleware
import com.ixtefen.oktcp.internal.InterceptorChain
import com.ixtefen.oktcp.internal.RequestState
import com.dalveren.sdk.logTcpDebug
import com.dalveren.sdk.logTcpInfo
import com.dalveren.shopeenetwork.common.LoggingConfig
import com.dalveren.shopeenetwork.common.tcp.TcpConfig
import com.dalveren.shopeenetwork.common.tcp.TcpInterceptor.RequestChain
import com.dalveren.shopeenetwork.common.tcp.TcpInterceptor.ResponseChain

internal class TcpInterceptorAdapter(
    val loggingConfig: LoggingConfig,
    val tcpConfig: TcpConfig
) : Middleware {
    /**
     * Only a RequestChainAdapter can be unwrapped: if the final chain is null or any other
     * RequestChain implementation, null is returned. For example, if every interceptor returns the
     * chain it was given, the same RequestState object that was passed in is returned.
     */
    override fun onRequest(state: RequestState): RequestState? {
        val initChain = RequestChainAdapter(state)
        if (loggingConfig.enabled) {
            loggingConfig.logger.logTcpDebug("Running request interceptors")
            loggingConfig.logger.logTcpInfo("Converted oktcp request chain $state to tcp request chain $initChain")
        }
        var chain: RequestChain? = initChain
        tcpConfig.interceptors.forEachIndexed { index, interceptor ->
            if (loggingConfig.enabled) {
                loggingConfig.logger.logTcpDebug("Running request interceptor ${index + 1}")
                loggingConfig.logger.logTcpInfo("Running request interceptor ${index + 1} $interceptor")
            }
            chain = interceptor.interceptRequest(chain)
        }
        if (loggingConfig.enabled) {
            loggingConfig.logger.logTcpDebug("Running request interceptors, done.")
        }
        // An interceptor that returns a new RequestChainAdapter over a different RequestState
        // changes the state handed back to the library.
        val nextState = (chain as? RequestChainAdapter)?.chain
        if (loggingConfig.enabled) {
            loggingConfig.logger.logTcpInfo("Converted tcp request chain $chain back to oktcp request chain $nextState")
        }
        return nextState
    }

    /**
     * Uses the same interceptor list and order as onRequest, so each interceptor sees both
     * directions. The same unwrapping rule applies: null is returned unless the last result is a
     * ResponseChainAdapter.
     */
    override fun onResponse(chain: InterceptorChain): InterceptorChain? {
        val initChain = ResponseChainAdapter(chain)
        if (loggingConfig.enabled) {
            loggingConfig.logger.logTcpDebug("Running response interceptors")
            loggingConfig.logger.logTcpInfo("Converted oktcp response chain $chain to tcp response chain $initChain")
        }
        var responseChain: ResponseChain? = initChain
        tcpConfig.interceptors.forEachIndexed { index, interceptor ->
            if (loggingConfig.enabled) {
                loggingConfig.logger.logTcpDebug("Running response interceptor ${index + 1}")
                loggingConfig.logger.logTcpInfo("Running response interceptor ${index + 1} $interceptor")
            }
            responseChain = interceptor.interceptResponse(responseChain)
        }
        if (loggingConfig.enabled) {
            loggingConfig.logger.logTcpDebug("Running response interceptors, done.")
        }
        val nextChain = (responseChain as? ResponseChainAdapter)?.chain
        if (loggingConfig.enabled) {
            loggingConfig.logger.logTcpInfo("Converted tcp response chain $responseChain back to oktcp response chain $nextChain")
        }
        return nextChain
    }
}
