/*
 * Wraps a NetInfo record so it is reported as protobuf data only. The format flags mark it as
 * protobuf rather than HTTP, and the JSON methods return null. mapToPbData copies NetInfo fields
 * into a Metric and attaches a CommonInfo that is built at call time. getPbData delegates to
 * mapToPbData, so every call rebuilds the whole message.
 */
package com.dalveren.luban.module.okhttp.data

import com.dalveren.filepreview.signatureUrl
import com.dalveren.luban.api.network.okhttp.data.NetInfo
import com.dalveren.luban.common.model.ReportableData
import com.dalveren.luban.common.model.common.CommonInfo
import com.dalveren.luban.common.model.common.DataOuterClass
import com.dalveren.luban.common.model.common.DataOuterClass.Data
import com.dalveren.luban.common.model.common.DataOuterClass.Metric

internal data class NetPbInfo(
  val netInfo: NetInfo,
) : ReportableData {
  /**
   * Together with isPbData returning true, this marks the record for the protobuf path, which is
   * why both JSON methods return null.
   */
  override fun isHTTPData(): Boolean = false

  override fun isPbData(): Boolean = true

  override suspend fun mapToJsonData(): String? = null

  override suspend fun mapToPbData(): Data? {
    // Any Throwable raised while building is caught and turned into null, including one from
    // CommonInfo construction or a toString call.
    return try {
      //环境数据
      val commonInfo: DataOuterClass.CommonInfo = CommonInfo().toPBCommonInfo()

      // String fields go into dimension slots and numeric fields into value slots. Non-string
      // fields are turned into text with toString for dimensions 7–10, 14 and 19. Dimensions 13,
      // 15–18 and 22 are never set. Value14 always carries the constant NetInfo.MAX_DATA_USAGE,
      // not a value from this request.
      Data.newBuilder()
        .setMetric(
          Metric.newBuilder()
            .setEventType(netInfo.eventType)
            .setDimension0(netInfo.pageId)
            .setDimension1(netInfo.requestUrl)
            .setDimension2(netInfo.resourceType)
            .setDimension3(netInfo.remoteIP)
            .setDimension4(netInfo.errorMsg)
            .setDimension5(netInfo.networkProtocolName)
            .setDimension6(netInfo.networkFramework)
            .setValue0(netInfo.statusCode)
            .setValue1(netInfo.appStatus)
            .setValue2(netInfo.waitingTTFBCost)
            .setValue3(netInfo.totalCost)
            .setValue4(netInfo.queueingCost)
            .setValue5(netInfo.dnsCost)
            .setValue6(netInfo.connectDuration)
            .setValue7(netInfo.sslCost)
            .setValue8(netInfo.reqCost)
            .setValue9(netInfo.responseCost)
            .setValue10(netInfo.sessionCost)
            .setValue11(netInfo.sentBytes)
            .setValue12(netInfo.receivedBytes)
            .setValue13(netInfo.taskTotalDataUsage)
            .setValue14(NetInfo.MAX_DATA_USAGE)
            .setValue15(netInfo.startTime)
            .setValue16(netInfo.fetchStartTime)
            .setValue17(netInfo.domainLookupStartTime)
            .setValue18(netInfo.domainLookupEndTime)
            .setValue19(netInfo.connectStartTime)
            .setValue20(netInfo.connectEndTime)
            .setValue21(netInfo.secureConnectionStartTime)
            .setValue22(netInfo.secureConnectionEndTime)
            .setValue23(netInfo.requestStartTime)
            .setValue24(netInfo.requestEndTime)
            .setValue25(netInfo.responseStartTime)
            .setValue26(netInfo.responseEndTime)
            .setValue27(netInfo.retryAndFollowUpCount)
            .setValue28(netInfo.IPVersoin)
            .setValue29(netInfo.callEndTime)
            .setDimension7(netInfo.localCache.toString())
            .setDimension8(netInfo.secureConnection.toString())
            .setDimension9(netInfo.reusedConnection.toString())
            .setDimension10(netInfo.receiveResult.toString())
            .setDimension11(netInfo.dnsMode)
            .setDimension12(netInfo.baseNetworkFramework)
            .setDimension14(netInfo.errorCode.toString())
            .setDimension19(netInfo.port.toString())
            .setDimension20(netInfo.sourceID)
            .setDimension21(netInfo.requestID)
            .setDimension23(netInfo.powerSaveMode)
            .build()
        )
        .setCommon(commonInfo)
        .build()
    } catch (e: Throwable) {
      // On failure the caller receives no message rather than an exception.
      null
    }
  }

  /**
   * Delegates, so the result is always null.
   */
  override suspend fun getJsonData(): String? = mapToJsonData()

  /**
   * No caching happens here, so each call builds a fresh Data and a fresh CommonInfo.
   */
  override suspend fun getPbData(): Data? = mapToPbData()

  /**
   * The label is "HTTP" even though isHTTPData returns false; the name and the format flags are
   * set independently.
   */
  override fun taskName(): String = "HTTP"

  /**
   * The upload address comes from signatureUrl on every call.
   */
  override fun reportUrl(): String = signatureUrl
}
