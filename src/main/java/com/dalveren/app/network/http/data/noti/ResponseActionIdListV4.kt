/*
 * Wraps a ResponseActionIdList payload in the V4 envelope and rebuilds the legacy form for callers
 * that expect it.
 */
package com.dalveren.app.network.http.data.noti

import com.dalveren.app.network.http.data.BaseResponseV4
import com.dalveren.protocol.action.ResponseActionIdList

data class ResponseActionIdListV4(
    private val data: ResponseActionIdList
) : BaseResponseV4<ResponseActionIdList>() {
    override fun getLegacyResponse(): ResponseActionIdList {
        return ResponseActionIdList.Builder(data).apply {
            // Only errcode is set on the copy, and a null envelope errorCode becomes 0.
            errcode(errorCode ?: 0)
        }.build()
    }
}
