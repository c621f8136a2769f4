/*
 * Wraps a ThirdPartMemoryInfo as ReportableData that has only a protobuf form. mapToPbData puts
 * the event type, the item list as JSON text, the memory figure and the status into a Metric, and
 * pairs it with freshly built common info.
 */
package com.dalveren.luban.module.thirdpartmemory.data

import com.dalveren.filepreview.signatureUrl
import com.dalveren.luban.base.gson.GsonUtils2
import com.dalveren.luban.common.model.ReportableData
import com.dalveren.luban.common.model.common.CommonInfo
import com.dalveren.luban.common.model.common.DataOuterClass

data class ThirdPartMemoryPbInfo(val thirdPartMemoryInfo: ThirdPartMemoryInfo) : ReportableData {
  override fun taskName(): String = "ThirdPartMemory"

  override suspend fun mapToJsonData(): String? {
    return null
  }

  override suspend fun mapToPbData(): DataOuterClass.Data? {
    return try {
      val commonInfo = CommonInfo().toPBCommonInfo()
      val metric = DataOuterClass.Metric.newBuilder()
          .setEventType(thirdPartMemoryInfo.eventType)
          .setDimension0(GsonUtils2.toJson(thirdPartMemoryInfo.thirdPartMemory))
          .setValue0(thirdPartMemoryInfo.shopeeMemory)
          .setValue1(thirdPartMemoryInfo.status)
          .build()
      DataOuterClass.Data.newBuilder()
          .setCommon(commonInfo)
          .setMetric(metric)
          .build()
    } catch (e: Throwable) {
      // Any failure while building, including inside CommonInfo, gives null instead of
      // propagating.
      null
    }
  }

  override fun reportUrl(): String = signatureUrl

  /**
   * OkHttpReporter's report checks this flag first, so it returns FAILURE for this data without
   * sending anything.
   */
  override fun isHTTPData() = false

  override fun isPbData() = true

  override fun toString(): String {
    return "ThirdPartMemoryPbInfo(thirdPartMemoryInfo=$thirdPartMemoryInfo)"
  }
}
