package com.dalveren.sz.library.mediabridge.upload

import com.dalveren.video.feedvideolibrary.upload.bean.UploadSignatureInfo

/**
 * The upload business id and decrypted token kept for a media id that is still compressing;
 * MediaCompressCallback starts its upload with them once the compressed file is ready.
 */
data class PreUploadEntity(val bizId: Int, val signatureInfo: UploadSignatureInfo)
