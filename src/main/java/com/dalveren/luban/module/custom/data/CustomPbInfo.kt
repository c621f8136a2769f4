/*
 * Adapts a `CustomInfo` to the `ReportableData` contract as protobuf-only data. `mapToPbData`
 * copies the event type, up to 30 values and 30 dimensions into fixed numbered `Metric` fields. It
 * then adds the common info and wraps both in a `Data` message. List index i maps to field i, so a
 * list of 3 values sets `value0` to `value2` and leaves the rest unset. Any failure while building
 * returns null instead of throwing.
 */
package com.dalveren.luban.module.custom.data

import com.dalveren.filepreview.signatureUrl
import com.dalveren.luban.common.model.ReportableData
import com.dalveren.luban.common.model.common.CommonInfo
import com.dalveren.luban.common.model.common.DataOuterClass.Data
import com.dalveren.luban.common.model.common.DataOuterClass.Metric

data class CustomPbInfo(
  val customInfo: CustomInfo,
) : ReportableData {
  /**
   * Same task name as the `TaskProperty` built in `CustomTaskFactory`.
   */
  override fun taskName(): String = "CUSTOM"

  /**
   * The upload address is the imported `signatureUrl` value, read on each call.
   */
  override fun reportUrl(): String {
    return signatureUrl
  }

  /**
   * No JSON form is produced; the flags below mark this data as pb rather than HTTP.
   */
  override suspend fun mapToJsonData(): String? = null

  override fun isHTTPData(): Boolean = false

  override fun isPbData(): Boolean = true

  override suspend fun mapToPbData(): Data? {
    return try {
      // A new `CommonInfo` is built on each mapping call and attached to the message below.
      val pbCommonInfo = CommonInfo().toPBCommonInfo()
      val customBuilder = Metric.newBuilder()
        .setEventType(customInfo.eventType)
      // Each guard sets slot i only when the list has more than i entries. For example, the 16
      // values from `reportDataRate` fill `value0` through `value15` and leave `value16` to
      // `value29` unset.
      val valueSize = customInfo.values.size
      // An empty list skips every guard, so the metric carries only its event type for values.
      if (valueSize > 0) {
        customBuilder.setValue0(customInfo.values[0])
      }
      if (valueSize > 1) {
        customBuilder.setValue1(customInfo.values[1])
      }
      if (valueSize > 2) {
        customBuilder.setValue2(customInfo.values[2])
      }
      if (valueSize > 3) {
        customBuilder.setValue3(customInfo.values[3])
      }
      if (valueSize > 4) {
        customBuilder.setValue4(customInfo.values[4])
      }
      if (valueSize > 5) {
        customBuilder.setValue5(customInfo.values[5])
      }
      if (valueSize > 6) {
        customBuilder.setValue6(customInfo.values[6])
      }
      if (valueSize > 7) {
        customBuilder.setValue7(customInfo.values[7])
      }
      if (valueSize > 8) {
        customBuilder.setValue8(customInfo.values[8])
      }
      if (valueSize > 9) {
        customBuilder.setValue9(customInfo.values[9])
      }
      if (valueSize > 10) {
        customBuilder.setValue10(customInfo.values[10])
      }
      if (valueSize > 11) {
        customBuilder.setValue11(customInfo.values[11])
      }
      if (valueSize > 12) {
        customBuilder.setValue12(customInfo.values[12])
      }
      if (valueSize > 13) {
        customBuilder.setValue13(customInfo.values[13])
      }
      if (valueSize > 14) {
        customBuilder.setValue14(customInfo.values[14])
      }
      if (valueSize > 15) {
        customBuilder.setValue15(customInfo.values[15])
      }
      if (valueSize > 16) {
        customBuilder.setValue16(customInfo.values[16])
      }
      if (valueSize > 17) {
        customBuilder.setValue17(customInfo.values[17])
      }
      if (valueSize > 18) {
        customBuilder.setValue18(customInfo.values[18])
      }
      if (valueSize > 19) {
        customBuilder.setValue19(customInfo.values[19])
      }
      if (valueSize > 20) {
        customBuilder.setValue20(customInfo.values[20])
      }
      if (valueSize > 21) {
        customBuilder.setValue21(customInfo.values[21])
      }
      if (valueSize > 22) {
        customBuilder.setValue22(customInfo.values[22])
      }
      if (valueSize > 23) {
        customBuilder.setValue23(customInfo.values[23])
      }
      if (valueSize > 24) {
        customBuilder.setValue24(customInfo.values[24])
      }
      if (valueSize > 25) {
        customBuilder.setValue25(customInfo.values[25])
      }
      if (valueSize > 26) {
        customBuilder.setValue26(customInfo.values[26])
      }
      if (valueSize > 27) {
        customBuilder.setValue27(customInfo.values[27])
      }
      if (valueSize > 28) {
        customBuilder.setValue28(customInfo.values[28])
      }
      // Index 29 is the last slot. Entries beyond it, possible only if `values` is assigned
      // directly rather than through `CustomEvent`, are not mapped.
      if (valueSize > 29) {
        customBuilder.setValue29(customInfo.values[29])
      }

      // Dimensions follow the same index-to-field scheme as values, with the same 30 slots.
      val dimensionSize = customInfo.dimensions.size
      if (dimensionSize > 0) {
        customBuilder.setDimension0(customInfo.dimensions[0])
      }
      if (dimensionSize > 1) {
        customBuilder.setDimension1(customInfo.dimensions[1])
      }
      if (dimensionSize > 2) {
        customBuilder.setDimension2(customInfo.dimensions[2])
      }
      if (dimensionSize > 3) {
        customBuilder.setDimension3(customInfo.dimensions[3])
      }
      if (dimensionSize > 4) {
        customBuilder.setDimension4(customInfo.dimensions[4])
      }
      if (dimensionSize > 5) {
        customBuilder.setDimension5(customInfo.dimensions[5])
      }
      if (dimensionSize > 6) {
        customBuilder.setDimension6(customInfo.dimensions[6])
      }
      if (dimensionSize > 7) {
        customBuilder.setDimension7(customInfo.dimensions[7])
      }
      if (dimensionSize > 8) {
        customBuilder.setDimension8(customInfo.dimensions[8])
      }
      if (dimensionSize > 9) {
        customBuilder.setDimension9(customInfo.dimensions[9])
      }
      if (dimensionSize > 10) {
        customBuilder.setDimension10(customInfo.dimensions[10])
      }
      if (dimensionSize > 11) {
        customBuilder.setDimension11(customInfo.dimensions[11])
      }
      if (dimensionSize > 12) {
        customBuilder.setDimension12(customInfo.dimensions[12])
      }
      if (dimensionSize > 13) {
        customBuilder.setDimension13(customInfo.dimensions[13])
      }
      if (dimensionSize > 14) {
        customBuilder.setDimension14(customInfo.dimensions[14])
      }
      if (dimensionSize > 15) {
        customBuilder.setDimension15(customInfo.dimensions[15])
      }
      if (dimensionSize > 16) {
        customBuilder.setDimension16(customInfo.dimensions[16])
      }
      if (dimensionSize > 17) {
        customBuilder.setDimension17(customInfo.dimensions[17])
      }
      if (dimensionSize > 18) {
        customBuilder.setDimension18(customInfo.dimensions[18])
      }
      if (dimensionSize > 19) {
        customBuilder.setDimension19(customInfo.dimensions[19])
      }
      if (dimensionSize > 20) {
        customBuilder.setDimension20(customInfo.dimensions[20])
      }
      if (dimensionSize > 21) {
        customBuilder.setDimension21(customInfo.dimensions[21])
      }
      if (dimensionSize > 22) {
        customBuilder.setDimension22(customInfo.dimensions[22])
      }
      if (dimensionSize > 23) {
        customBuilder.setDimension23(customInfo.dimensions[23])
      }
      if (dimensionSize > 24) {
        customBuilder.setDimension24(customInfo.dimensions[24])
      }
      if (dimensionSize > 25) {
        customBuilder.setDimension25(customInfo.dimensions[25])
      }
      if (dimensionSize > 26) {
        customBuilder.setDimension26(customInfo.dimensions[26])
      }
      if (dimensionSize > 27) {
        customBuilder.setDimension27(customInfo.dimensions[27])
      }
      if (dimensionSize > 28) {
        customBuilder.setDimension28(customInfo.dimensions[28])
      }
      if (dimensionSize > 29) {
        // As with values, dimensions past index 29 are not mapped.
        customBuilder.setDimension29(customInfo.dimensions[29])
      }
      // `CustomEvent.flush` always sets `extra` to null, so events built there carry no extra
      // field.
      customInfo.extra?.let { customBuilder.setExtra(it) }
      // This local shadows the `customInfo` property. From here on the name refers to the built
      // `Metric`, not the `CustomInfo`.
      val customInfo = customBuilder.build()

      // The `Data` message is the value of the `try` expression and so the method's result.
      Data.newBuilder()
        .setMetric(customInfo)
        .setCommon(pbCommonInfo)
        .build()
    } catch (e: Throwable) {
      // Any throwable from `CommonInfo`, the builders or list access ends in null, so no partial
      // message is returned.
      null
    }
  }
}
