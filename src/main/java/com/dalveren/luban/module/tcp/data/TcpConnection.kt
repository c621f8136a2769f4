/*
 * Holds the fields of one client TCP connection attempt, which TcpConnectionPb reads to build a
 * protobuf metric. Every field except eventType is mutable, so it can be filled in after
 * construction. Each instance gets a fresh random connectionUUID by default, so two instances that
 * are otherwise equal still differ under data-class equality.
 */
package com.dalveren.luban.module.tcp.data

import java.util.UUID

// 客户端发起连接动作
internal data class TcpConnection(
    val eventType: Int = 1019,
    var connectionId: String = "",          // 连接 id，区分多个 TCP 连接
    var host: String = "",                  // 连接的域名
    var port: Int = 0,                      // 连接的端口
    var startTime: Long = 0,                // 开始连接时间
    var endTime: Long = 0,
    var connectCost: Long = -1,             // 连接耗时
    var errorCode: Int = 0,                 // 错误码
    var errorCause: String = "",            // 对应的错误原因
    var networkType: Int = -1,              // 网络类型
    var dataType: Int = -1,                 // 数据包类型
    var connectionUUID: String = UUID.randomUUID().toString()
) {

    /**
     * Writes every field on its own line except eventType.
     */
    override fun toString(): String {
        return "TcpConnection(\n connectionId='$connectionId', \n" +
                "host=$host, \n" +
                "port=$port, \n" +
                "startTime=$startTime, \n" +
                "endTime=$endTime, \n" +
                "connectCost=$connectCost, \n" +
                "errorCode=$errorCode, \n" +
                "errorCause=$errorCause, \n" +
                "networkType='$networkType', \n" +
                "dataType='$dataType', \n" +
                "connectionUUID=$connectionUUID, \n)"
    }
}
