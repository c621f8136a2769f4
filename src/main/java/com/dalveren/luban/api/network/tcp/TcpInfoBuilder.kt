package com.dalveren.luban.api.network.tcp

/** Fills in one TCP request or response record for the network monitor. */
interface TcpInfoBuilder {
    fun pageId(pageId: String): TcpInfoBuilder
    fun appStatus(appStatus: Int): TcpInfoBuilder
    fun requestId(rid: String): TcpInfoBuilder
    fun sentBytes(sentBytes: Long): TcpInfoBuilder
    fun receivedBytes(receivedBytes: Long): TcpInfoBuilder
    fun taskType(taskType: Int): TcpInfoBuilder
    fun requestTime(requestTime: Long): TcpInfoBuilder
    fun responseTime(responseTime: Long): TcpInfoBuilder
    fun libName(libName: String): TcpInfoBuilder
    fun command(command: String): TcpInfoBuilder
    fun connectionUUID(connectionUUID: String): TcpInfoBuilder
    fun errorCode(errorCode: Int): TcpInfoBuilder
    fun errorCause(errorCause: String): TcpInfoBuilder
}
