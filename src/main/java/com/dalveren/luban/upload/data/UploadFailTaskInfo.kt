/*
 * Records a failed upload's file key, path and error, defaulting to OVER_PIECE_RERTY_COUNT.
 */
package com.dalveren.luban.upload.data

import com.dalveren.luban.upload.UploadError

data class UploadFailTaskInfo(
    var fileKey: String = "",
    var filePath: String = "",
    var failType: UploadError = UploadError.OVER_PIECE_RERTY_COUNT
)
