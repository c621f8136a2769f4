/*
 * Exposes an oktcp InterceptorChain as a ResponseChain. response() converts the result on every
 * call, and request() wraps the state in a new RequestChainAdapter on every call; either returns
 * null when the library value is null.
 */
package com.dalveren.shopeenetwork.oktcp

import com.ixtefen.oktcp.internal.InterceptorChain
import com.dalveren.sdk.toTcpResponse
import com.dalveren.shopeenetwork.common.tcp.TcpInterceptor.RequestChain
import com.dalveren.shopeenetwork.common.tcp.TcpInterceptor.ResponseChain
import com.dalveren.shopeenetwork.common.tcp.TcpResponse

internal class ResponseChainAdapter(val chain: InterceptorChain) : ResponseChain {
    override fun response(): TcpResponse? {
        return chain.result?.toTcpResponse()
    }

    override fun request(): RequestChain? {
        return chain.state?.let { RequestChainAdapter(it) }
    }
}
