/*
 * Turns a PageLoadingInfo into the protobuf Data sent for the PAGE_LOADING task. mapToPbData
 * copies its timings, detection values and page strings into a Metric and pairs it with common
 * info. Unlike the wrapped object, it reports itself as protobuf data and has no JSON form.
 */
package com.dalveren.luban.module.pageloading.data

import com.dalveren.filepreview.signatureUrl
import com.dalveren.luban.common.model.ReportableData
import com.dalveren.luban.common.model.common.CommonInfo
import com.dalveren.luban.common.model.common.DataOuterClass

data class PageLoadingPbInfo(
    val pageloadingInfo: PageLoadingInfo
) : ReportableData {
    override fun isHTTPData(): Boolean {
        return false
    }

    override fun isPbData(): Boolean {
        return true
    }

    override suspend fun mapToJsonData(): String? {
        return null
    }

    override suspend fun mapToPbData(): DataOuterClass.Data? {
        // Any Throwable thrown while building, including from CommonInfo, yields null instead of
        // propagating.
        return try {
            // Timings go to value0 through value6, and detection values to value13 and value15
            // through value17. Page names, error and detection data go to dimension0 through
            // dimension3, and uiStack goes to extra. pageId, the thresholds and the try counts are
            // not sent.
            val metric = DataOuterClass.Metric.newBuilder()
                .setEventType(pageloadingInfo.eventType)
                .setValue0(pageloadingInfo.techLoadTime)
                .setValue1(pageloadingInfo.bizTechLoadTime)
                .setValue2(pageloadingInfo.bizBizLoadTime)
                .setValue3(pageloadingInfo.techStartTime)
                .setValue4(pageloadingInfo.techEndTime)
                .setValue5(pageloadingInfo.bizStartTime)
                .setValue6(pageloadingInfo.bizEndTime)
                .setValue13(pageloadingInfo.detectionEndType)
                .setValue15(pageloadingInfo.mainColorRatio)
                .setValue16(pageloadingInfo.numberOfColors)
                .setValue17(pageloadingInfo.imageDetectionAlgorithm)
                .setDimension0(pageloadingInfo.fromPage)
                .setDimension1(pageloadingInfo.toPage)
                .setDimension2(pageloadingInfo.rnError)
                .setDimension3(pageloadingInfo.detectionData)
                .setExtra(pageloadingInfo.uiStack)
                .build()
            // A new CommonInfo is built on each call.
            DataOuterClass.Data.newBuilder()
                .setMetric(metric)
                .setCommon(CommonInfo().toPBCommonInfo())
                .build()
        } catch (throwable: Throwable) {
            null
        }
    }

    override suspend fun getJsonData(): String? = mapToJsonData()

    override suspend fun getPbData(): DataOuterClass.Data? = mapToPbData()

    override fun reportUrl(): String {
        return signatureUrl
    }

    override fun taskName(): String {
        return "PAGE_LOADING"
    }
}
