/*
 * Holds metadata about a dump file and reports it as JSON over HTTP. getJsonData delegates to
 * mapToJsonData, which serializes the object with Gson, while the protobuf path returns null and
 * isPbData is false. The upload endpoint is chosen from AppContextHolder.isTestEnv each time it is
 * read.
 */
package com.dalveren.luban.module.koom.data

import com.dalveren.luban.base.gson.GsonUtils2
import com.dalveren.luban.common.model.ReportableData
import com.dalveren.luban.common.model.common.DataOuterClass
import com.dalveren.luban.common.utils.context.AppContextHolder

data class FileMetaParam (
    var appVersion: String = "",
    var buildUuid: String = "",
    var createAt: Long = -1,
    var deviceId: String = "",
    var dumpReason: List<String> = emptyList(),
    var fileName: String = "",
    var fileSize: Long = -1,
    var issueType: String = "",
    var osVersion: String = "",
    var region: String = "",
    var sessionId: String = "",
    var userId: String = ""
): ReportableData {
    /**
     * Computed on each read with no backing field, so the endpoint follows isTestEnv at report
     * time, and Gson, which serializes fields, leaves it out of the JSON.
     */
    private val url: String
        get() = if (AppContextHolder.isTestEnv) {
            "https://test.upload.example/oom/api/v1/oom/upload/metadata"
        } else {
            "https://upload.example/oom/api/v1/oom/upload/metadata"
        }

    override suspend fun getJsonData(): String? {
        return mapToJsonData()
    }

    override suspend fun getPbData(): DataOuterClass.Data? {
        return mapToPbData()
    }

    override suspend fun mapToJsonData(): String {
        var json = ""
        // Any Throwable from serialization is swallowed, so callers get an empty string rather
        // than an exception.
        try {
            json = GsonUtils2.GSON_WITHOUT_NULLS.toJson(this)
        } catch (_: Throwable) {
        }
        return json
    }

    override fun reportUrl(): String = url

    override fun isHTTPData(): Boolean = true

    override fun isPbData(): Boolean = false

    /**
     * Always null, matching isPbData returning false.
     */
    override suspend fun mapToPbData(): DataOuterClass.Data? = null

    override fun taskName(): String = "KOOM"
}
