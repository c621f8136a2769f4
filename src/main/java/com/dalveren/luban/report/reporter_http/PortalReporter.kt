/*
 * Singleton reporter that posts the item's JSON form as a UTF-8 application/json body to its
 * report URL, with headers signed from the same text.
 */
package com.dalveren.luban.report.reporter_http

import com.dalveren.luban.base.logger.LubanLogger
import com.dalveren.luban.common.model.ReportableData
import okhttp3.MediaType
import okhttp3.Request
import okhttp3.RequestBody

object PortalReporter : OkHttpReporter() {

    override suspend fun buildRequest(info: ReportableData): Request {
        LubanLogger.log("PortalReporter", "buildRequest")
        val jsonStr = info.getJsonData()
        val builder = SigUtils.addSigHeader(jsonStr ?: "")
        // Null JSON is both signed and sent as an empty body, so the request still goes out.
        val body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonStr ?: "")
        return builder
                .url(info.reportUrl())
                .post(body)
                .build()
    }

}
