package com.dalveren.sz.library.mediabridge.bridge.entity

/**
 * Starts the upload of a selected media id: the business id for the upload and its token, the
 * JSON of an UploadSignatureInfo.
 */
class MediaStartUploadRequest(
    val id: String,
    val bizIdForUpload: String,
    val tokenForUpload: String
)
