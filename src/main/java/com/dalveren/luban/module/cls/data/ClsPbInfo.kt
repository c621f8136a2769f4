/*
 * Wraps a ClsInfo as reportable data. mapToPbData copies the scores into metric value slots 0 to 6
 * and the page and view strings into dimension slots 0 to 3, then attaches common info. The object
 * declares itself protobuf data rather than HTTP data, so the JSON mapping returns null.
 */
package com.dalveren.luban.module.cls.data

import com.dalveren.filepreview.signatureUrl
import com.dalveren.luban.common.model.ReportableData
import com.dalveren.luban.common.model.common.CommonInfo
import com.dalveren.luban.common.model.common.DataOuterClass

data class ClsPbInfo(val clsInfo: ClsInfo) : ReportableData {
    override fun reportUrl(): String = signatureUrl

    override fun taskName(): String = "CLS"

    override fun isPbData(): Boolean = true

    /**
     * Any Throwable raised while building, including from common info, makes this return null
     * instead of propagating.
     */
    override suspend fun mapToPbData(): DataOuterClass.Data? {
        try {
            val commonInfo = CommonInfo().toPBCommonInfo()
            return DataOuterClass.Data.newBuilder()
                .setMetric(
                    DataOuterClass.Metric.newBuilder()
                        .setEventType(clsInfo.eventType)
                        .setValue0(clsInfo.clsScore)
                        .setValue1(clsInfo.clsImpactScore)
                        .setValue2(clsInfo.clsDistanceSocre)
                        .setValue3(clsInfo.clsViewCount)
                        .setValue4(clsInfo.clsCostTime)
                        .setValue5(clsInfo.maxHDiff)
                        .setValue6(clsInfo.impactSize)
                        .setDimension0(clsInfo.fromPage)
                        .setDimension1(clsInfo.toPage)
                        .setDimension2(clsInfo.clsMaxDistanceViewType)
                        .setDimension3(clsInfo.clsMaxDistanceViewInfo)
                        .build()
                )
                .setCommon(commonInfo)
                .build()
        } catch (e: Throwable) {
            return null
        }
    }


    override fun isHTTPData(): Boolean = false


    override suspend fun mapToJsonData(): String? = null

}
