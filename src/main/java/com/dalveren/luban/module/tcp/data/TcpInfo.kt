/*
 * Collects what the client can observe about one TCP request, and lets callers fill it in through
 * TcpInfoBuilder with chained setters. TcpPbInfo later reads every field to build the reported
 * metric. Each setter assigns one field and returns the same instance, so calls can come in any
 * order and a repeated call simply overwrites the earlier value. Fields with no setter here keep
 * their defaults unless assigned directly through their public vars: totalCost,
 * taskTotalDataUsage, elapsedTime and the two network types.
 */
package com.dalveren.luban.module.tcp.data

import com.dalveren.luban.api.network.tcp.TcpInfoBuilder

// 客户端能够感知的信息
internal data class TcpInfo(
    val eventType: Int = 1019,
    var pageId: String = "",                            // 上报时的页面
    var appStatus: Int = -1,                            // app 生命周期
    var command: String = "",                           // 数据包的 command
    var requestId: String = "",                         // 请求 id
    var sentBytes: Long = 0,                            // 客户的发出字节大小
    var receivedBytes: Long = 0,                        // 服务器返回字节大小
    var taskTotalDataUsage: Long = 0,                   // 当前任务总的字节数
    var taskType: Int = 0,                              // 任务定义种类
    var requestTime: Long = 0,                          // 开始请求时间
    var responseTime: Long = 0,                         // 请求结果返回时间
    var requestNetworkType: Int = -1,                   // 发送请求时的网络类型
    var responseNetworkType: Int = -1,                  // 接收请求时的网络类型
    var totalCost: Long = -1,                           // 总耗时
    var errorCode: Int = 0,                             // 错误码
    var errorCause: String = "",                        // 对应的错误原因
    var frameworkType: String = "",                     // 网络库类型
    var connectionUUID: String = "",
    var elapsedTime: Long = 0
) : TcpInfoBuilder {

    /**
     * One counter for the whole process, shared by all TcpInfo instances rather than stored per
     * request. It starts at 0.
     */
    internal companion object {
        var requestSequence = 0L
    }

    /**
     * Returns this rather than a copy, so every chained call mutates the same object.
     */
    override fun pageId(pageId: String): TcpInfoBuilder {
        this.pageId = pageId
        return this
    }

    override fun appStatus(appStatus: Int): TcpInfoBuilder {
        this.appStatus = appStatus
        return this
    }

    override fun requestId(rid: String): TcpInfoBuilder {
        this.requestId = rid
        return this
    }

    override fun sentBytes(sentBytes: Long): TcpInfoBuilder {
        this.sentBytes = sentBytes
        return this
    }

    override fun receivedBytes(receivedBytes: Long): TcpInfoBuilder {
        this.receivedBytes = receivedBytes
        return this
    }

    override fun taskType(taskType: Int): TcpInfoBuilder {
        this.taskType = taskType
        return this
    }

    override fun requestTime(requestTime: Long): TcpInfoBuilder {
        this.requestTime = requestTime
        return this
    }

    override fun responseTime(responseTime: Long): TcpInfoBuilder {
        this.responseTime = responseTime
        return this
    }

    /**
     * The library name is stored in frameworkType, which TcpPbInfo sends as dimension4.
     */
    override fun libName(libName: String): TcpInfoBuilder {
        this.frameworkType = libName
        return this
    }

    override fun command(command: String): TcpInfoBuilder {
        this.command = command
        return this
    }

    /**
     * Not checked against any TcpConnection; whatever string is given is sent as-is in dimension5.
     */
    override fun connectionUUID(connectionUUID: String): TcpInfoBuilder {
        this.connectionUUID = connectionUUID
        return this
    }

    /**
     * errorCode and errorCause are set independently, so setting one leaves the other at its
     * default.
     */
    override fun errorCode(errorCode: Int): TcpInfoBuilder {
        this.errorCode = errorCode
        return this
    }
    override fun errorCause(errorCause: String): TcpInfoBuilder {
        this.errorCause = errorCause
        return this
    }

    /**
     * Lists the fields on separate lines, leaving out eventType and elapsedTime.
     */
    override fun toString(): String {
        return "TcpInfo(\n pageId='$pageId', \n" +
                "appStatus=$appStatus, \n" +
                "command=$command, \n" +
                "requestId=$requestId, \n" +
                "sentBytes=$sentBytes, \n" +
                "receivedBytes=$receivedBytes, \n" +
                "taskTotalDataUsage=$taskTotalDataUsage, \n" +
                "taskType='$taskType', \n" +
                "requestTime=$requestTime, \n" +
                "responseTime=$responseTime, \n" +
                "requestNetworkType=$requestNetworkType, \n" +
                "responseNetworkType=$responseNetworkType, \n" +
                "totalCost=$totalCost, \n" +
                "errorCode=$errorCode, \n" +
                "errorCause=$errorCause, \n" +
                "frameworkType=$frameworkType, \n" +
                "connectionUUID=$connectionUUID, \n)"
    }
}
