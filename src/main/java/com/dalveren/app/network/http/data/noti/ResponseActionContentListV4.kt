/*
 * Wraps a ResponseActionContentList payload in the V4 envelope and rebuilds it in the legacy shape
 * when getLegacyResponse is called.
 */
package com.dalveren.app.network.http.data.noti

import com.dalveren.app.network.http.data.BaseResponseV4
import com.dalveren.protocol.action.ResponseActionContentList

data class ResponseActionContentListV4(
    private val data: ResponseActionContentList
) : BaseResponseV4<ResponseActionContentList>() {
    override fun getLegacyResponse(): ResponseActionContentList {
        return ResponseActionContentList.Builder(data).apply {
            // The builder starts from data and only errcode is set from the envelope. A null V4
            // errorCode becomes 0.
            errcode(errorCode ?: 0)
        }.build()
    }
}
