/*
 * Wraps a MemoryInfo as a ReportableData that is sent only in protobuf form. getPbData builds a
 * Data message that pairs the sample's Metric with a CommonInfo block, while the JSON path returns
 * null. isPbData returning true and isHTTPData returning false mark the payload type, taskName
 * tags it as MEMORY, and reportUrl returns signatureUrl.
 */
package com.dalveren.luban.module.memory.data

import com.dalveren.filepreview.signatureUrl
import com.dalveren.luban.common.model.ReportableData
import com.dalveren.luban.common.model.common.CommonInfo
import com.dalveren.luban.common.model.common.DataOuterClass.Data
import com.dalveren.luban.common.model.common.DataOuterClass.Metric

/**
 * Holds the MemoryInfo by reference, not as a snapshot, so any change to it, or a reset, made
 * before mapToPbData runs shows up in the built message.
 */
data class MemoryPbInfo(
    val memoryInfo: MemoryInfo,
) : ReportableData {

    override suspend fun getJsonData(): String? {
        return mapToJsonData()
    }

    override suspend fun getPbData(): Data? {
        return mapToPbData()
    }

    override fun reportUrl(): String {
        return signatureUrl
    }

    override suspend fun mapToPbData(): Data? {
        // Any exception thrown while building CommonInfo or the messages becomes a null result
        // instead of propagating to the caller.
        return kotlin.runCatching {
            val info = CommonInfo().toPBCommonInfo()
            // Int fields are widened with toLong so that each value slot gets a Long. Sentinels
            // keep their sign: appStatus -1 becomes value2 = -1L.
            val metric = Metric.newBuilder()
                .setEventType(memoryInfo.eventType)
                .setValue0(memoryInfo.sessionDuration)
                .setValue1(memoryInfo.pageBaseMemory.toLong())
                .setValue2(memoryInfo.appStatus.toLong())
                .setValue3(memoryInfo.deviceUsedMemory)
                .setValue4(memoryInfo.deviceAvailableMemory)
                .setValue5(memoryInfo.pagePeekMemory.toLong())
                .setValue6(memoryInfo.pageEndMemory.toLong())
                .setValue7(memoryInfo.pagePeakUsedMemory.toLong())
                .setValue8(memoryInfo.pageUsedMemory.toLong())
                .setValue9(memoryInfo.pageStayTime)
                .setValue10(memoryInfo.triggerType.toLong())
                .setValue11(memoryInfo.warningLevel.toLong())
                .setValue12(memoryInfo.peekNatviePss.toLong())
                .setValue13(memoryInfo.peekDalvikPss.toLong())
                .setValue14(memoryInfo.peekDalvikHeapUsed)
                .setValue15(memoryInfo.baseNatviePss.toLong())
                .setValue16(memoryInfo.baseDalvikPss.toLong())
                .setValue17(memoryInfo.baseDalvikHeapUsed)
                .setValue18(memoryInfo.endNatviePss.toLong())
                .setValue19(memoryInfo.endDalvikPss.toLong())
                .setValue20(memoryInfo.endDalvikHeapUsed)
                .setDimension0(memoryInfo.peekPageId)
                .build()

            val data = Data.newBuilder()
                .setMetric(metric)
                .setCommon(info)
                .build()
            data
        }.getOrNull()
    }

    /**
     * Always returns null, so getJsonData also yields null for this record.
     */
    override suspend fun mapToJsonData(): String? {
        return null
    }

    override fun taskName(): String {
        return "MEMORY"
    }

    override fun isHTTPData(): Boolean {
        return false
    }

    override fun isPbData(): Boolean {
        return true
    }
}
