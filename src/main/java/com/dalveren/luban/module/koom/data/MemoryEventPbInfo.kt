/*
 * Wraps a MemoryEventInfo as protobuf ReportableData, copying its fields into a Metric and pairing
 * it with common info. It reports no JSON form.
 */
package com.dalveren.luban.module.koom.data

import com.dalveren.filepreview.signatureUrl
import com.dalveren.luban.common.model.ReportableData
import com.dalveren.luban.common.model.common.CommonInfo
import com.dalveren.luban.common.model.common.DataOuterClass

class MemoryEventPbInfo(private val memoryEventInfo: MemoryEventInfo) : ReportableData {

    override fun taskName(): String = "KoomEventListenerTask"

    override fun reportUrl(): String = signatureUrl

    override fun isHTTPData(): Boolean = false

    override fun isPbData(): Boolean = true

    override suspend fun mapToJsonData(): String? = null

    override suspend fun getJsonData(): String? = mapToJsonData()

    /**
     * Any exception while building common info or the metric results in null instead of
     * propagating.
     */
    override suspend fun mapToPbData(): DataOuterClass.Data? = runCatching {
        // A new CommonInfo is created on each call, so repeated calls can carry different common
        // values.
        val commonInfo = CommonInfo().toPBCommonInfo()

        // Field order maps the plain fields one to one, with value going into value0.
        val metric = DataOuterClass.Metric.newBuilder()
            .setEventType(memoryEventInfo.eventType)
            .setValue0(memoryEventInfo.value)
            .setDimension0(memoryEventInfo.dimension0)
            .setDimension1(memoryEventInfo.dimension1)
            .setDimension2(memoryEventInfo.dimension2)
            .setDimension3(memoryEventInfo.dimension3)
            .build()

        DataOuterClass.Data
            .newBuilder()
            .setMetric(metric)
            .setCommon(commonInfo)
            .build()
    }.getOrNull()

    override suspend fun getPbData(): DataOuterClass.Data? = mapToPbData()
}
