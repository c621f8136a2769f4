/*
 * Sends a collected DeviceLabelInfo through PortalReporter after logging it, and turns the outcome
 * into a boolean that is true only for ReportResult.DELIVERED, so every other result counts as a
 * failure.
 */
package com.dalveren.luban.module.devicelabel.business

import com.dalveren.luban.base.logger.LubanLogger
import com.dalveren.luban.common.reporter.ReportResult
import com.dalveren.luban.module.devicelabel.data.DeviceLabelInfo
import com.dalveren.luban.report.reporter_http.OkHttpReporter
import com.dalveren.luban.report.reporter_http.PortalReporter

internal class Reporter {
    companion object {
        /**
         * 挂起函数，执行上报
         *
         * @param deviceLabelInfo 待上报的设备信息
         * @return 上报结果，true 成功，false 异常
         */
        internal suspend fun report(deviceLabelInfo: DeviceLabelInfo): Boolean {
            LubanLogger.infoObject(
                "DEVICE_LABEL_Reporter",
                deviceLabelInfo,
                "collect DeviceLabelInfo->",
            )

            val storedReport = PortalReporter.report(
                deviceLabelInfo,
                100,
            )

            // DeviceLabelTask sets its reported flag only when this is true, so a result other
            // than DELIVERED leads to another attempt on a later run.
            return storedReport == ReportResult.DELIVERED
        }
    }
}
