/*
 * Wraps a ResponseActivityList payload in the V4 envelope and rebuilds the legacy form for callers
 * that expect it.
 */
package com.dalveren.app.network.http.data.noti

import com.dalveren.app.network.http.data.BaseResponseV4
import com.dalveren.protocol.action.ResponseActivityList

data class ResponseActivityListV4(
    private val data: ResponseActivityList
) : BaseResponseV4<ResponseActivityList>() {
    override fun getLegacyResponse(): ResponseActivityList {
        return ResponseActivityList.Builder(data).apply {
            // Only errcode is set on the copy, and a null envelope errorCode becomes 0.
            errcode(errorCode ?: 0)
        }.build()
    }
}
