/*
 * Wraps a ResponseCommon payload in the V4 envelope and rebuilds the legacy form for callers that
 * expect it.
 */
package com.dalveren.app.network.http.data.noti

import com.dalveren.app.network.http.data.BaseResponseV4
import com.dalveren.protocol.action.ResponseCommon

data class ResponseCommonV4(
    private val data: ResponseCommon,
) : BaseResponseV4<ResponseCommon>() {
    override fun getLegacyResponse(): ResponseCommon {
        return ResponseCommon.Builder(data).apply {
            // Both the message and the code come from the envelope. Only the code gets a default,
            // 0 when null.
            err_message(this@ResponseCommonV4.errorMsg)
            errcode(this@ResponseCommonV4.errorCode ?: 0)
        }.build()
    }
}
