/*
 * Sends a prebuilt multipart body to the item's report URL with signature headers.
 */
package com.dalveren.luban.report.reporter_http

import com.dalveren.luban.common.model.ReportableData
import okhttp3.MultipartBody
import okhttp3.Request

class FileReporter(val fileBody: MultipartBody) : OkHttpReporter() {

    override suspend fun buildRequest(info: ReportableData): Request {
        val jsonStr = info.getJsonData()
        // addSigHeader receives only the JSON text (empty when null), never fileBody.
        val builder = SigUtils.addSigHeader(jsonStr ?: "")
        return builder
                .url(info.reportUrl())
                .post(fileBody)
                .build()
    }

}
