/*
 * Describes a device's hardware profile as a reportable payload. It is sent over HTTP as JSON that
 * GsonUtils2 builds from this object, and never as protobuf. The endpoint is test or production,
 * chosen from AppContextHolder.isTestEnv on each call. Numeric fields never assigned stay -1 and
 * text fields stay empty, and those values are sent as they are.
 */
package com.dalveren.luban.module.devicelabel.data

import com.google.gson.annotations.SerializedName
import com.dalveren.luban.base.gson.GsonUtils2
import com.dalveren.luban.common.model.ReportableData
import com.dalveren.luban.common.model.common.DataOuterClass
import com.dalveren.luban.common.utils.context.AppContextHolder

/**
 * SerializedName gives the snake_case key Gson uses for each field, and extra holds any further
 * key/value pairs as an untyped map.
 */
data class DeviceLabelInfo(
    @SerializedName("device_id")
    var deviceId: String = "",
    @SerializedName("device_model")
    var deviceModel: String = "",
    @SerializedName("cpu_model")
    var cpuModel: String = "",
    @SerializedName("cpu_archs")
    var cpuArchs: List<String> = listOf(),
    @SerializedName("cpu_freq")
    var cpuFreq: Int = -1,
    @SerializedName("num_cpus")
    var numCpus: Int = -1,
    @SerializedName("memory_type")
    var memoryType: String = "",
    @SerializedName("memory_freq")
    var memoryFreq: Int = -1,
    @SerializedName("memory_capacity")
    var memoryCapacity: Int = -1,
    @SerializedName("storage_capacity")
    var storageCapacity: Int = -1,
    @SerializedName("extra")
    var extra: Map<String, Any> = emptyMap(),
): ReportableData {

    /**
     * Computed on every read with no backing field, so a change of environment takes effect on the
     * next report and the URL stays out of equals, copy and toString.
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

    /**
     * Null goes with isPbData returning false, so only the JSON form exists.
     */
    override suspend fun mapToPbData(): DataOuterClass.Data? {
        return null
    }

    /**
     * ScoreTestInfo returns this same task name and URL.
     */
    override fun taskName(): String = "DEVICE_LABEL"
}
