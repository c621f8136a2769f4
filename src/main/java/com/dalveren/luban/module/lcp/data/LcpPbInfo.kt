/*
 * Adapts an LcpInfo to the ReportableData contract as protobuf-only data. getPbData delegates to
 * mapToPbData, which copies the numeric fields into Metric value slots and the page strings into
 * dimension slots, then pairs the metric with common info. The JSON path always yields null and
 * isPbData returns true.
 */
package com.dalveren.luban.module.lcp.data

import com.dalveren.luban.common.model.ReportableData
import com.dalveren.luban.common.model.common.CommonInfo
import com.dalveren.luban.common.model.common.DataOuterClass
import com.dalveren.filepreview.signatureUrl

/**
 * Generated equality compares lcpInfo, which itself compares only eventType, so two wrappers with
 * different metrics are equal.
 */
data class LcpPbInfo(val lcpInfo: LcpInfo) : ReportableData {

  override suspend fun getJsonData(): String? {
    return mapToJsonData()
  }

  override suspend fun getPbData(): DataOuterClass.Data? {
    return mapToPbData()
  }

  override suspend fun mapToJsonData(): String? {
    return null
  }

  /**
   * Slots value0–3 take the area rate and the three times, value4 and value5 are left unset,
   * value6–11 take the image and offscreen counts, and value12 takes reportSource.
   */
  override suspend fun mapToPbData(): DataOuterClass.Data? {
    return try {
      // A new CommonInfo is created on every call.
      val commonInfo = CommonInfo().toPBCommonInfo()
      val metric = DataOuterClass.Metric.newBuilder()
        .setEventType(lcpInfo.eventType)
        .setValue0(lcpInfo.lcpAreaRate)
        .setValue1(lcpInfo.lcpTime)
        .setValue2(lcpInfo.lcpUserTime)
        .setValue3(lcpInfo.lcpImgTime)
        .setValue6(lcpInfo.lcpImgFinishCount)
        .setValue7(lcpInfo.lcpImgTotalCount)
        .setValue8(lcpInfo.lcpOffscreenAreaRate)
        .setValue9(lcpInfo.lcpOffscreenCount)
        .setValue10(lcpInfo.lcpInternetImgOffscreenAreaRate)
        .setValue11(lcpInfo.lcpInternetImgOffscreenCount)
        .setDimension0(lcpInfo.fromPage)
        .setDimension1(lcpInfo.toPage)
        .setDimension2(lcpInfo.allBannerInfo)
        .setValue12(lcpInfo.reportSource)
        .build()
      DataOuterClass.Data.newBuilder().setMetric(metric).setCommon(commonInfo).build()
    } catch (e: Throwable) {
      null
    }
  }

  override fun taskName(): String {
    return "LCP"
  }

  override fun isPbData(): Boolean {
    return true
  }

  override fun isHTTPData(): Boolean {
    return false
  }

  override fun reportUrl(): String {
    return signatureUrl
  }
}
