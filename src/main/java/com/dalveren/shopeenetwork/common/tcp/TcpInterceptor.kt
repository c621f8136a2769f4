package com.dalveren.shopeenetwork.common.tcp

/**
 * Sees each request before it is sent and each response before the caller does. Returning a
 * chain of another kind drops the request or response.
 */
interface TcpInterceptor {
    fun interceptRequest(chain: RequestChain?): RequestChain?

    fun interceptResponse(chain: ResponseChain?): ResponseChain?

    interface RequestChain {
        fun request(): TcpRequest
    }

    interface ResponseChain {
        fun response(): TcpResponse?

        fun request(): RequestChain?
    }
}
