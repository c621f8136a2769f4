/*
 * Wraps a native crash report's JSON string for JSON-only reporting. The string is passed on
 * unchanged as the payload, and there is never a protobuf form.
 */
package com.dalveren.luban.module.nativecrash.data

import com.google.gson.Gson
import com.dalveren.filepreview.signatureUrl
import com.dalveren.luban.common.model.ReportableData
import com.dalveren.luban.common.model.common.DataOuterClass

class NativeCrashInfo(private val portalInfo: String) : ReportableData {
    override suspend fun mapToJsonData(): String {
        return portalInfo
    }

    override suspend fun getJsonData(): String? {
       return mapToJsonData()
    }

    /**
     * The data counts as HTTP data only when Gson can parse the string, so malformed text is not
     * treated as sendable JSON.
     */
    override fun isHTTPData(): Boolean {
        return isJsonStrValid(portalInfo)
    }

    override fun reportUrl(): String {
        return signatureUrl
    }

    /**
     * Always null, which matches isPbData returning false.
     */
    override suspend fun mapToPbData(): DataOuterClass.Data? {
        return null
    }

    override suspend fun getPbData(): DataOuterClass.Data? {
        return mapToPbData()
    }

    override fun isPbData(): Boolean {
        return false
    }

    /**
     * Parses into a generic object only to check the syntax. The result is discarded, and any
     * exception means invalid.
     */
    private fun isJsonStrValid(jsonStr: String): Boolean {
        return try {
            Gson().fromJson(jsonStr, Any::class.java)
            true
        } catch (e: Exception) {
            false
        }
    }

    override fun taskName(): String {
        return "NATIVE_CRASH"
    }
}
