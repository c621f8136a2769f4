/*
 * Wraps one serialized payload string as JSON-only HTTP data for the reporter. It has no protobuf
 * form, returns the string unchanged as its JSON body and is sent to signatureUrl.
 */
package com.dalveren.luban.module.nonfatal.data

import com.google.gson.Gson
import com.dalveren.filepreview.signatureUrl
import com.dalveren.luban.common.model.ReportableData
import com.dalveren.luban.common.model.common.DataOuterClass

class NonFatalInfo(private val portalInfo: String) : ReportableData {
    /**
     * Treats the text as valid when Gson can parse it into any value; a parse exception gives
     * false, so malformed text is not reported as HTTP data.
     */
    private fun isJsonStrValid(json: String): Boolean {
        return try {
            Gson().fromJson(json, Any::class.java)
            true
        } catch (e: Exception) {
            false
        }
    }

    override fun reportUrl(): String = signatureUrl
    override fun isHTTPData(): Boolean = isJsonStrValid(portalInfo)

    override suspend fun mapToPbData(): DataOuterClass.Data? = null
    override suspend fun getPbData(): DataOuterClass.Data? = mapToPbData()
    override fun isPbData(): Boolean = false

    override suspend fun mapToJsonData(): String = portalInfo
    override suspend fun getJsonData(): String = mapToJsonData()
    override fun taskName(): String = "NON_FATAL"
}
