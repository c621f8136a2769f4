/*
 * Carries a device's CPU single-thread and multi-thread timing results as a reportable payload. It
 * is serialized to JSON by GsonUtils2 and sent over HTTP, with no protobuf form. Both times
 * default to -1 and are sent that way when never set.
 */
package com.dalveren.luban.module.devicelabel.data

import com.dalveren.luban.base.gson.GsonUtils2
import com.dalveren.luban.common.model.ReportableData
import com.dalveren.luban.common.model.common.DataOuterClass
import com.dalveren.luban.common.utils.context.AppContextHolder

data class ScoreTestInfo(
    var deviceId: String = "",
    var cpuSingleThreadTime: Long = -1,
    var cpuMultiThreadTime: Long = -1,
): ReportableData {

    /**
     * Uses the same environment switch and endpoint as DeviceLabelInfo, read afresh on each call.
     */
    private val url: String
        get() {
            return if (AppContextHolder.isTestEnv) {
                "https://api.test.example/benchmark/v1/device/basic"
            } else {
                "https://api.example/benchmark/v1/device/basic"
            }
        }

    override fun reportUrl(): String = url

    override fun isHTTPData(): Boolean = true

    override fun isPbData(): Boolean = false

    override suspend fun mapToJsonData(): String {
        return GsonUtils2.toJson(this)
    }

    override suspend fun mapToPbData(): DataOuterClass.Data? {
        return null
    }

    override fun taskName(): String = "DEVICE_LABEL"
}
