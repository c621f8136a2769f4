/*
 * Describes one uploaded file part as ReportableData that is sent over HTTP as JSON, never as
 * protobuf data.
 */
package com.dalveren.luban.upload.data

import com.dalveren.luban.base.gson.GsonUtils2
import com.dalveren.luban.common.model.ReportableData
import com.dalveren.luban.common.model.common.DataOuterClass
import com.dalveren.luban.common.utils.context.AppContextHolder

data class UploadParam(
    var fileName: String = "",
    var hashCode: String = "",
    var partCount: Int = 0,
    var partHashCode: String = "",
    var partIndex: Int = 0,
    var partSize: Int = 0
) : ReportableData {

    override fun isPbData(): Boolean = false

    override suspend fun mapToPbData(): DataOuterClass.Data? = null

    override fun isHTTPData(): Boolean = true

    override fun taskName(): String = "UPLOAD"

    override suspend fun mapToJsonData(): String? = null

    override fun reportUrl(): String {
        // The test environment flag chooses between the test and production upload endpoints.
        return if (AppContextHolder.isTestEnv) {
            "https://upload-test.example/oom/api/v1/oom/upload/file"
        } else {
            "https://upload.example/oom/api/v1/oom/upload/file"
        }
    }

    override suspend fun getJsonData(): String {
        // Serializes every field of this object through GsonUtils2 and does not call
        // mapToJsonData, which returns null.
        return GsonUtils2.toJson(this)
    }

    override suspend fun getPbData(): DataOuterClass.Data? {
        // Delegates to mapToPbData, so the result is always null.
        return mapToPbData()
    }
}
