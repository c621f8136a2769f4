/*
 * Tracks one upload part's file, offsets, completion and retry count; createTime defaults to when
 * the object is constructed.
 */
package com.dalveren.luban.upload.data

data class UploadTaskInfo(
    var fileKey: String = "",
    var filePath: String = "",
    var fileSize: Long = 0,
    var partCount: Int = 0,
    var partIndex: Int = 0,
    var partSize: Int = 0,
    var partStartPos: Long = 0,
    var isCompleted: Boolean = false,
    var retryCount: Int = 0,
    var createTime: Long = System.currentTimeMillis()
)
