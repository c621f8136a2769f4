package com.dalveren.shopeenetwork.common.tcp

import com.dalveren.shopeenetwork.common.TypedCallback

/**
 * Pairs a request with its typed callback; handleResponse receives the raw packet result.
 */
abstract class TcpRequestHandler(val request: TcpRequest) :
    TypedCallback<TcpRequest, TcpResponse> {
    /**
     * The response of request
     */
    abstract fun handleResponse(result: com.ixtefen.oktcp.Result2)

    /** Sends the request; the callback gets its response or failure. */
    abstract fun enqueue(typedCallback: TypedCallback<TcpRequest, TcpResponse>)
}
