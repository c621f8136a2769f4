/*
 * Exposes an oktcp RequestState as a RequestChain, converting the state's request with
 * toTcpRequest each time request() is called.
 */
package com.dalveren.shopeenetwork.oktcp

import com.ixtefen.oktcp.internal.RequestState
import com.dalveren.sdk.toTcpRequest
import com.dalveren.shopeenetwork.common.tcp.TcpInterceptor.RequestChain
import com.dalveren.shopeenetwork.common.tcp.TcpRequest

internal class RequestChainAdapter(val chain: RequestState) : RequestChain {
    override fun request(): TcpRequest {
        return chain.request().toTcpRequest()
    }
}
