/*
 * Wraps a raw JSON string as block data tagged "BLOCK" and reported to signatureUrl; it never
 * builds protobuf, so getPbData always gives null. isHTTPData reports whether Gson can parse the
 * string, while mapToJsonData passes the text through as is.
 */
package com.dalveren.luban.module.anr.data

import com.google.gson.Gson
import com.dalveren.filepreview.signatureUrl
import com.dalveren.luban.common.model.ReportableData
import com.dalveren.luban.common.model.common.DataOuterClass

class BlockInfo(private val portalInfo: String) : ReportableData {

    private fun isJsonStrValid(jsonStr: String): Boolean {
        try {
            // The parsed value is thrown away; only whether fromJson throws matters.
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

    override fun taskName(): String = "BLOCK"
}
