/*
 * Pairs one upload piece with the listener told of its success or retry.
 */
package com.dalveren.luban.upload

import com.dalveren.luban.module.memoryleak.upload.listener.UploadListener
import com.dalveren.luban.upload.data.UploadTaskInfo

class UploadContext(
    val taskInfo: UploadTaskInfo,
    val listener: UploadListener
)
