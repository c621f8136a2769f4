/*
 * Creates a unique report key for each dump request and caches a KoomInfo under it, which the
 * listener task later completes and uploads. A key has the form
 * <versionName>-<millis>-<type>-<uuid>.
 */
package com.dalveren.luban.module.koom.business.event

import com.dalveren.luban.base.logger.LubanLogger
import com.dalveren.luban.common.utils.app.AppUtils
import com.dalveren.luban.module.koom.data.KoomInfo
import java.util.UUID

/**
 * @Description: 上报用相关工具类
 */
object ReportHelper {
  /**
   * Entries are added by key, and this object never removes any.
   */
  val infoCache: MutableMap<String,KoomInfo> = mutableMapOf()

  fun generateReportKey(
    reportType: ReportType,
    reportReason: List<String>,
    extraInfo: List<String>
  ): String {
    LubanLogger.debug("KOOM_ReportHelper", "recordTrackInfo")
    val reportToken = reportType.name
    LubanLogger.debug("KOOM_ReportHelper", "generateLeakKey")
    val uuid =
      UUID.randomUUID().toString()

    val reportKey = "${AppUtils.getVersionName()}-${
      System.currentTimeMillis()
    }-${reportToken}-${uuid}"
    val info = infoCache[reportKey] ?: KoomInfo()
    info.apply {
      this.reportKey = reportKey
      this.reportType = reportType.name
      dumpReason = reportReason
      // This is a second currentTimeMillis call, so it can differ slightly from the millis value
      // embedded in the key.
      dumpTime = System.currentTimeMillis()
      leakObjectKeys = extraInfo
    }
    infoCache[reportKey] = info
    return reportKey
  }


}
