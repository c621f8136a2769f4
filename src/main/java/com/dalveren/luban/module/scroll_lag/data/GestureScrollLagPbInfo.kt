package com.dalveren.luban.module.scroll_lag.data

import com.dalveren.filepreview.signatureUrl
import com.dalveren.luban.common.model.ReportableData
import com.dalveren.luban.common.model.common.CommonInfo
import com.dalveren.luban.common.model.common.DataOuterClass

/**
 * Reports one scroll lag as protobuf only: the page and its UI stack as dimensions, the touch
 * time and the lag durations as values.
 */
data class GestureScrollLagPbInfo(val info: GestureScrollLagInfo) : ReportableData {

    override suspend fun mapToJsonData(): String? = null

    override suspend fun mapToPbData(): DataOuterClass.Data? = try {
        val metric = DataOuterClass.Metric.newBuilder()
            .setEventType(info.eventType)
            .setDimension0(info.pageId)
            .setDimension1(info.uiStack)
            .setValue0(info.downTime)
            .setValue1(info.duration)
            .setValue2(info.systemDownTime)
            .setValue3(info.systemDuration)
            .setValue4(info.downY.toDouble())
            .build()
        DataOuterClass.Data.newBuilder()
            .setMetric(metric)
            .setCommon(CommonInfo().toPBCommonInfo())
            .build()
    } catch (e: Throwable) {
        null
    }

    override fun reportUrl(): String = signatureUrl

    override fun taskName(): String = "SCROLL_LAG"

    override suspend fun getPbData(): DataOuterClass.Data? = mapToPbData()

    override suspend fun getJsonData(): String? = mapToJsonData()

    override fun isHTTPData(): Boolean = false

    override fun isPbData(): Boolean = true
}
