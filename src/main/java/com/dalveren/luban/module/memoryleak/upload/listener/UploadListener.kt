package com.dalveren.luban.module.memoryleak.upload.listener

import com.dalveren.luban.upload.data.UploadTaskInfo

/** Told of each uploaded piece of a chunked upload, and of each failed attempt. */
interface UploadListener {

    fun onPieceUploaded(uploadTaskInfo: UploadTaskInfo)

    fun incrementRetryCount(uploadTaskInfo: UploadTaskInfo)
}
