/*
 * Wraps a TcpConnection as reportable data that exists only in protobuf form. The JSON path always
 * yields null. getPbData turns the connection fields into a Metric with common info attached, and
 * returns null if any step throws. It shares its task name and report URL with TcpPbInfo, so
 * value0 = 1 here, against 0 there, is what tells connection records from request records.
 */
package com.dalveren.luban.module.tcp.data

import com.dalveren.filepreview.signatureUrl
import com.dalveren.luban.common.model.ReportableData
import com.dalveren.luban.common.model.common.CommonInfo
import com.dalveren.luban.common.model.common.DataOuterClass

internal class TcpConnectionPb(
    private val tcpConnection: TcpConnection
) : ReportableData {

    override fun isHTTPData(): Boolean {
        return false
    }

    override fun isPbData(): Boolean {
        return true
    }

    override fun reportUrl(): String {
        return signatureUrl
    }

    override fun taskName(): String {
        return "TCP_TCP"
    }

    override suspend fun getJsonData(): String? {
        return mapToJsonData()
    }

    override suspend fun getPbData(): DataOuterClass.Data? {
        return mapToPbData()
    }

    /**
     * There is no JSON form, so getJsonData also returns this null.
     */
    override suspend fun mapToJsonData(): String? {
        return null
    }

    override suspend fun mapToPbData(): DataOuterClass.Data? {
        // Any exception, including one from CommonInfo or the builders, is swallowed and becomes a
        // null result.
        return kotlin.runCatching {
            val pbCommonInfo = CommonInfo().toPBCommonInfo()
            // Strings go into dimensions and numbers into values. Int fields such as port,
            // errorCode and networkType are widened with toLong, so a default of -1 arrives as -1.
            val pbMetric = DataOuterClass.Metric.newBuilder()
                .setEventType(tcpConnection.eventType)
                .setValue0(1) // 1：连接数据
                .setDimension0(tcpConnection.connectionUUID)
                .setDimension1(tcpConnection.connectionId)
                .setDimension2(tcpConnection.host)
                .setDimension3(tcpConnection.errorCause)
                .setValue1(tcpConnection.port.toLong())
                .setValue2(tcpConnection.startTime)
                .setValue3(tcpConnection.endTime)
                .setValue4(tcpConnection.connectCost)
                .setValue5(tcpConnection.errorCode.toLong())
                .setValue6(tcpConnection.networkType.toLong())
                .setValue7(tcpConnection.dataType.toLong())
                .build()
            DataOuterClass.Data.newBuilder()
                .setMetric(pbMetric)
                .setCommon(pbCommonInfo)
                .build()
        }.getOrNull()
    }

    override fun toString(): String {
        return "TcpConnectionPb(TcpConnection=$tcpConnection)"
    }
}
