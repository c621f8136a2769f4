/*
 * Wraps a raw JSON string as ANR data that is reported to signatureUrl as JSON only, since the
 * protobuf form is always null. isHTTPData is true only when Gson can parse the string, so
 * malformed text is flagged while getJsonData still returns it unchanged.
 */
package com.dalveren.luban.module.anr.data

import com.google.gson.Gson
import com.dalveren.filepreview.signatureUrl
import com.dalveren.luban.common.model.ReportableData
import com.dalveren.luban.common.model.common.DataOuterClass

class AnrInfo(private val portalInfo: String) : ReportableData {

    private fun isJsonStrValid(jsonStr: String): Boolean {
        try {
            // A fresh Gson parses into Any purely as a check; any exception counts as invalid and
            // the result is discarded.
            Gson().fromJson(jsonStr, Any::class.java)
        } catch (e: Exception) {
            return false
        }
        return true
    }
    override suspend fun getJsonData(): String = mapToJsonData()

    override fun reportUrl(): String = signatureUrl

    override fun isHTTPData(): Boolean = isJsonStrValid(portalInfo)

    override fun isPbData(): Boolean = false

    override suspend fun getPbData(): DataOuterClass.Data? = mapToPbData()

    override suspend fun mapToJsonData(): String {
        return portalInfo
    }

    override suspend fun mapToPbData(): DataOuterClass.Data? {
        return null
    }

    override fun taskName(): String = "ANR"
}
