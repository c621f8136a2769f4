/*
 * Wraps an already-serialized JSON string as reportable data. It never produces a protobuf
 * payload, returns the string unchanged as its JSON, and counts as HTTP data only when Gson parses
 * the string without throwing.
 */
package com.dalveren.luban.module.io.data

import com.google.gson.Gson
import com.dalveren.filepreview.signatureUrl
import com.dalveren.luban.common.model.ReportableData
import com.dalveren.luban.common.model.common.DataOuterClass

data class IOInfo(private val portalInfo: String) : ReportableData {
    override fun isPbData(): Boolean = false
    override suspend fun mapToPbData(): DataOuterClass.Data? = null
    override suspend fun getPbData(): DataOuterClass.Data? = mapToPbData()
    override suspend fun mapToJsonData(): String = portalInfo
    override suspend fun getJsonData(): String = mapToJsonData()

    override fun isHTTPData(): Boolean = isJsonStrValid(portalInfo)
    override fun reportUrl(): String = signatureUrl
    override fun taskName(): String = "IO"

    private fun isJsonStrValid(jsonStr: String): Boolean {
        return try {
            // check json data
            Gson().fromJson(jsonStr, Any::class.java)
            true
        } catch (e: Exception) {
            // ignore error
            false
        }
    }
}
