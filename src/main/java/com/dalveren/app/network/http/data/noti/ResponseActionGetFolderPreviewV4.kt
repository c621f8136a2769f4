/*
 * Wraps a folder-preview payload in the V4 envelope, and getLegacyResponse copies the envelope's
 * error code and message back into it.
 */
package com.dalveren.app.network.http.data.noti

import com.dalveren.app.network.http.data.BaseResponseV4
import com.dalveren.app.network.http.data.ResponseActionGetFolderPreview

data class ResponseActionGetFolderPreviewV4(
    private val data: ResponseActionGetFolderPreview
) : BaseResponseV4<ResponseActionGetFolderPreview>() {
    override fun getLegacyResponse(): ResponseActionGetFolderPreview {
        return ResponseActionGetFolderPreview.Builder(data).apply {
            // The this@ qualifier reads the envelope's value, since the builder also has an
            // errorCode member. A null code becomes 0.
            this.errorCode(this@ResponseActionGetFolderPreviewV4.errorCode ?: 0)
            // The message is passed as is, with no default.
            this.errorMsg(this@ResponseActionGetFolderPreviewV4.errorMsg)
        }.build()
    }
}
