package com.dalveren.luban.module.rncrash.data

import com.google.gson.Gson
import com.dalveren.filepreview.signatureUrl
import com.dalveren.luban.common.model.ReportableData

class RnCrashInfo(private val portalInfo: String) : ReportableData {

    /**
     * Any JSON that Gson can parse counts as valid. A parse exception gives false instead of
     * propagating.
     */
    private fun isJsonStrValid(jsonStr: String): Boolean {
        return try {
            Gson().fromJson(jsonStr, Any::class.java)
            true
        } catch (e: Exception) {
            false
        }
    }

    override suspend fun mapToJsonData(): String {
        return portalInfo
    }

    override fun reportUrl(): String {
        return signatureUrl
    }

    /**
     * Only portal info that parses as JSON is flagged as HTTP data.
     */
    override fun isHTTPData(): Boolean {
        return isJsonStrValid(portalInfo)
    }

    override fun taskName(): String = "RN_CRASH"
}
