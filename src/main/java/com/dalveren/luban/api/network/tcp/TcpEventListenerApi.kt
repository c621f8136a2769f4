package com.dalveren.luban.api.network.tcp

/** Events of the app's TCP connections, fed by the TCP client's interceptor. */
interface TcpEventListenerApi {
    fun onNewConnection(id: String, host: String, port: Int)
    fun onConnected()
    fun onConnectionError(error: TcpError)
    fun onRequest(requestId: String, info: TcpInfoBuilder)
    fun onResponse(requestId: String, info: TcpInfoBuilder)
}
