/*
 * Adapts an RNLagInfo into a ReportableData that is reported only as protobuf. getPbData delegates
 * to mapToPbData, which copies the record's figures into a Metric's numbered value and dimension
 * slots and pairs that with common info in a Data message. The JSON path always yields null, and
 * isHTTPData reports false. Because this is a data class over lagInfo, two wrappers are equal
 * whenever their records share an eventType.
 */
package com.dalveren.luban.module.rnlag.data

import com.dalveren.filepreview.signatureUrl
import com.dalveren.luban.common.model.ReportableData
import com.dalveren.luban.common.model.common.CommonInfo
import com.dalveren.luban.common.model.common.DataOuterClass

data class RNLagPbInfo(val lagInfo: RNLagInfo) : ReportableData {
    override suspend fun getJsonData(): String? {
        return mapToJsonData()
    }

    override suspend fun getPbData(): DataOuterClass.Data? {
        return mapToPbData()
    }

    override suspend fun mapToPbData(): DataOuterClass.Data? {
        return try {
            // Slots are positional: value0 to value2 hold the average, max and min JS FPS, and the
            // Int counters are widened to Long. Dimensions 0 to 3 carry pageId, bundleInfo,
            // recordId and uiStack, and reading bundleInfo here may trigger the manifest lookup.
            val metric = DataOuterClass.Metric.newBuilder()
                .setEventType(lagInfo.eventType)
                .setDimension0(lagInfo.pageId)
                .setValue0(lagInfo.jsAvgFps)
                .setValue1(lagInfo.jsMaxFps)
                .setValue2(lagInfo.jsMinFps)
                .setValue3(lagInfo.jsLagCount.toLong())
                .setValue4(lagInfo.samplingCount.toLong())
                .setValue5(lagInfo.totalFramesDropped.toLong())
                .setValue6(lagInfo.total4PlusFrameStutters.toLong())
                .setValue7(lagInfo.jsMessageCount)
                .setValue8(lagInfo.jsDelayMessageCount)
                .setValue9(lagInfo.jsLagMessageCount)
                .setValue10(lagInfo.jsMaxLagTime)
                .setValue11(lagInfo.jsMaxDelayTime)
                .setValue12(lagInfo.nativeMessageCount)
                .setValue13(lagInfo.nativeDelayMessageCount)
                .setValue14(lagInfo.nativeLagMessageCount)
                .setValue15(lagInfo.nativeMaxLagTime)
                .setValue16(lagInfo.nativeMaxDelayTime)
                .setValue17(lagInfo.pageDuration)
                .setDimension1(lagInfo.bundleInfo)
                .setDimension2(lagInfo.recordId)
                .setDimension3(lagInfo.uiStack)
                .build()
            val info = CommonInfo().toPBCommonInfo()
            DataOuterClass.Data.newBuilder()
                .setMetric(metric)
                .setCommon(info)
                .build()
        } catch (e: Throwable) {
            // Any failure ends here and the record yields no Data instead of an exception, for
            // example a generated protobuf setter rejecting a null pageId or uiStack.
            null
        }
    }

    override suspend fun mapToJsonData(): String? {
        return null
    }

    override fun reportUrl(): String {
        return signatureUrl
    }

    override fun isHTTPData(): Boolean {
        return false
    }

    override fun isPbData(): Boolean {
        return true
    }

    override fun taskName(): String {
        return "RNLag"
    }

    override fun toString(): String {
        return "RNLagInfo(lagInfo=$lagInfo)"
    }
}
