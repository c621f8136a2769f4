/*
 * Wraps an FpsInfo as reportable data that is sent only as protobuf to signatureUrl under the task
 * name FPS. mapToPbData copies the fields into a Metric, attaches common info and builds a Data
 * message; the get methods only forward to the mappers, and the JSON form is always null.
 */
package com.dalveren.luban.module.fps.data

import com.dalveren.filepreview.signatureUrl
import com.dalveren.luban.common.model.ReportableData
import com.dalveren.luban.common.model.common.CommonInfo
import com.dalveren.luban.common.model.common.DataOuterClass

data class FpsPbInfo(val fpsInfo: FpsInfo) : ReportableData {
    override fun isPbData() = true

    override fun isHTTPData() = false

    override fun reportUrl() = signatureUrl

    /**
     * fpsRange, fpsDrawingRange and dropFrames go through Kotlin's nullable toString, so null
     * becomes the text "null", whereas a null pageTag or uiStack becomes empty.
     */
    override suspend fun mapToPbData() = try {
        // Value and dimension slots are positional, so swapping setters changes what the receiver
        // reads. A null pageTag or uiStack is sent as an empty string, since the protobuf
        // setter does not accept null.
        val metric = DataOuterClass.Metric.newBuilder()
            .setEventType(fpsInfo.eventType)
            .setValue0(fpsInfo.avgFps)
            .setValue1(fpsInfo.minFps)
            .setValue2(fpsInfo.maxFps)
            .setValue3(fpsInfo.avgDrawingFps)
            .setValue4(fpsInfo.minDrawingFps)
            .setValue5(fpsInfo.maxDrawingFps)
            .setValue6(fpsInfo.refreshRate)
            .setValue7(fpsInfo.lagDuration)
            .setValue8(fpsInfo.lagCount)
            .setDimension0(fpsInfo.pageTag ?: "")
            .setDimension1(fpsInfo.fpsRange.toString())
            .setDimension2(fpsInfo.fpsDrawingRange.toString())
            .setDimension3(fpsInfo.dropFrames.toString())
            .setExtra(fpsInfo.uiStack ?: "")
            .build()
        // Common info is built freshly on each mapping call.
        val common = CommonInfo().toPBCommonInfo()
        DataOuterClass.Data.newBuilder()
            .setMetric(metric)
            .setCommon(common)
            .build()
    } catch (e: Throwable) {
        // Any Throwable raised while building, including from CommonInfo, yields null instead of
        // reaching the caller.
        null
    }

    override suspend fun mapToJsonData(): String? = null

    override fun taskName() = TASK_NAME

    override suspend fun getJsonData() = mapToJsonData()

    override suspend fun getPbData() = mapToPbData()

    companion object {
        private const val TASK_NAME = "FPS"
    }
}
