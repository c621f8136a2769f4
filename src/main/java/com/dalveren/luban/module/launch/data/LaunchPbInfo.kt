/*
 * Wraps one LaunchInfo as ReportableData that is sent only in protobuf form. The HTTP flag is
 * false, the pb flag is true, and the JSON path always yields null. getPbData delegates to
 * mapToPbData. That method copies each duration into a numbered Metric value slot and each text
 * field into a dimension. It then pairs the Metric with a freshly built CommonInfo inside a Data
 * message. Any failure while building turns into a null result instead of an exception.
 */
package com.dalveren.luban.module.launch.data

import com.dalveren.filepreview.signatureUrl
import com.dalveren.luban.common.model.ReportableData
import com.dalveren.luban.common.model.common.CommonInfo
import com.dalveren.luban.common.model.common.DataOuterClass.Data
import com.dalveren.luban.common.model.common.DataOuterClass.Metric

/**
 * Equality and hashing come from the wrapped LaunchInfo. Because LaunchInfo compares only
 * eventType, two reports with different timings compare equal.
 */
data class LaunchPbInfo(val launchInfo: LaunchInfo) : ReportableData {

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
        return "LAUNCH"
    }
    /**
     * Always returns null, since mapToJsonData returns null, which matches isHTTPData being false.
     */
    override suspend fun getJsonData(): String? {
        return mapToJsonData()
    }

    override suspend fun getPbData(): Data? {
        return mapToPbData()
    }

    override suspend fun mapToJsonData(): String? {
        return null
    }

    /**
     * Slots 11 and 12 are never set and keep the protobuf default of 0. The order differs from
     * LaunchInfo's field order, for example engine init goes to 13 and cache load to 14. Each slot
     * number is bound here to one field, so moving a field changes what that slot means in the
     * report.
     */
    override suspend fun mapToPbData(): Data? {
        return try {
            // This is built inside the try, so a failure while collecting common info also leads
            // to a null result.
            val common = CommonInfo().toPBCommonInfo()
            //创建Metric
            val dataBuilder = Metric.newBuilder()
                .setEventType(launchInfo.eventType)
                .setValue0(launchInfo.totalLaunchTimeMs)
                .setValue1(launchInfo.appOnCreateDurationMs)
                .setValue2(launchInfo.activityOnStartDurationMs)
                .setValue3(launchInfo.activityOnResumeDurationMs)
                .setValue4(launchInfo.rnMainBundleLoadDuration)
                .setValue5(launchInfo.rnHomePageRenderDuration)
                .setValue6(launchInfo.onCreateDiff)
                .setValue7(launchInfo.firstOnResumeLaunchDurationMs)
                .setValue8(launchInfo.nativeHomeRenderDurationMs)
                .setValue9(launchInfo.nativeHomeRenderStartDelayMs)
                .setValue10(launchInfo.nativeHomeFirstDataLoadDelayMs)
                .setValue13(launchInfo.nativeHomeEngineInitDurationMs)
                .setValue14(launchInfo.nativeHomeCacheLoadDurationMs)
                .setValue15(launchInfo.nativeHomeAPiDisposableConstructDurationMs)
                .setValue16(launchInfo.nativeHomeApiResponseDurationMs)
                .setValue17(launchInfo.nativeHomeApiJsonObjectConstructDurationMs)
                .setValue18(launchInfo.nativeHomeApiFetchTemplateDurationMs)
                .setValue19(launchInfo.nativeHomeApiMainThreadSwitchDurationMs)
                .setValue20(launchInfo.totalNativePreloadTime)
                .setValue21(launchInfo.totalSdkInitTime)
                .setValue22(launchInfo.totalFrescoTime)
                .setValue23(launchInfo.totalVvTemplatePreloadTime)
                .setValue24(launchInfo.totalVvTemplateLoadTime)
                .setValue25(launchInfo.totalNativeHomePageRnLoadTime)
                .setValue26(launchInfo.totalNativeRnFloatingLoadTime)
                .setValue27(launchInfo.totalNativeRnViewLoadTime)
                /**
                 * Metric field for Dim
                 */
                .setDimension0(launchInfo.launchCase)
                .setDimension1(launchInfo.launchType)
                .setDimension2(launchInfo.homeType)
                .setDimension3(launchInfo.redirected)
                .build()
            //最后以Data输出数据
            Data.newBuilder().setMetric(dataBuilder).setCommon(common).build()
        } catch (e: Throwable) {
            // Catching Throwable also absorbs Errors, so callers get null with no cause attached.
            null
        }
    }

}
