/*
 * Wraps a TcpInfo as reportable data that exists only in protobuf form, in the same way as
 * TcpConnectionPb. getPbData maps each request field into a Metric with common info attached. The
 * JSON path always yields null, and any exception during mapping also gives null. value0 = 0 marks
 * a request record.
 */
package com.dalveren.luban.module.tcp.data

import com.dalveren.filepreview.signatureUrl
import com.dalveren.luban.common.model.ReportableData
import com.dalveren.luban.common.model.common.CommonInfo
import com.dalveren.luban.common.model.common.DataOuterClass

internal class TcpPbInfo(
    private val tcpInfo: TcpInfo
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
     * There is no JSON form, so getJsonData returns this null.
     */
    override suspend fun mapToJsonData(): String? {
        return null
    }

    override suspend fun mapToPbData(): DataOuterClass.Data? {
        // A failure anywhere in building, including in CommonInfo, is caught and reported as null,
        // so callers must handle a missing payload.
        return kotlin.runCatching {
            val pbCommonInfo = CommonInfo().toPBCommonInfo()
            // dimension5 carries connectionUUID, the value TcpConnectionPb puts in dimension0, so
            // request and connection records share a key. value8 is totalCost and value10 is
            // elapsedTime; neither has a builder setter, so they are sent at their defaults of -1
            // and 0 unless set directly.
            val pbMetric = DataOuterClass.Metric.newBuilder()
                .setEventType(tcpInfo.eventType)
                .setValue0(0) // 0：请求数据
                .setDimension0(tcpInfo.pageId)
                .setDimension1(tcpInfo.requestId)
                .setDimension2(tcpInfo.command)
                .setDimension3(tcpInfo.errorCause)
                .setDimension4(tcpInfo.frameworkType)
                .setDimension5(tcpInfo.connectionUUID)
                .setValue1(tcpInfo.appStatus.toLong())
                .setValue2(tcpInfo.sentBytes)
                .setValue3(tcpInfo.receivedBytes)
                .setValue4(tcpInfo.taskTotalDataUsage)
                .setValue5(tcpInfo.taskType.toLong())
                .setValue6(tcpInfo.requestTime)
                .setValue7(tcpInfo.responseTime)
                .setValue8(tcpInfo.totalCost)
                .setValue9(tcpInfo.errorCode.toLong())
                .setValue10(tcpInfo.elapsedTime)
                .setValue11(tcpInfo.requestNetworkType.toLong())
                .setValue12(tcpInfo.responseNetworkType.toLong())
                .build()
            DataOuterClass.Data.newBuilder()
                .setMetric(pbMetric)
                .setCommon(pbCommonInfo)
                .build()
        }.getOrNull()
    }

    override fun toString(): String {
        return "TcpPbInfo(TcpInfo=$tcpInfo)"
    }
}
