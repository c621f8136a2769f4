package com.dalveren.sharing.model

/**
 * To share file information.
 *
 * @property fileUrl Remote file source url.
 * @property mimeType File mime type.
 * @property fileName File name.
 */
data class ShareFile(
        val fileUrl: String?,
        val mimeType: String?,
        val fileName: String?)
