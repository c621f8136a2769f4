/*
 * Turns a JavaCrashOOM into a protobuf Data message sent to the signature URL. The two ratios and
 * two counts fill the numeric metric values, the OOM flag and three strings fill the dimensions,
 * and common info is attached.
 */
package com.dalveren.luban.module.javacrash.data

import com.dalveren.filepreview.signatureUrl
import com.dalveren.luban.common.model.ReportableData
import com.dalveren.luban.common.model.common.CommonInfo
import com.dalveren.luban.common.model.common.DataOuterClass.Data
import com.dalveren.luban.common.model.common.DataOuterClass.Metric

data class JavaCrashOOMPb(val javaCrashOOM: JavaCrashOOM) : ReportableData {

    /**
     * Any exception while building common info or either message is swallowed, and null is
     * returned instead.
     */
    override suspend fun mapToPbData(): Data? = kotlin.runCatching {
        val commonInfo = CommonInfo().toPBCommonInfo()
        val metric = Metric.newBuilder()
            .setEventType(javaCrashOOM.eventType)
            .setValue0(javaCrashOOM.heapRatio.toDouble())
            .setValue1(javaCrashOOM.vmRatio.toDouble())
            .setValue2(javaCrashOOM.fdCount)
            .setValue3(javaCrashOOM.threadCount)
            .setDimension0(javaCrashOOM.isOOM.toString())
            .setDimension1(javaCrashOOM.threadName)
            .setDimension2(javaCrashOOM.exceptionName)
            .setDimension3(javaCrashOOM.exceptionMsg)
            .build()
        Data.newBuilder().setMetric(metric).setCommon(commonInfo).build()
    }.getOrNull()

    override fun reportUrl(): String {
        return signatureUrl
    }

    override fun isPbData(): Boolean {
        return true
    }

    override fun taskName(): String = "JAVA_CRASH"
}
