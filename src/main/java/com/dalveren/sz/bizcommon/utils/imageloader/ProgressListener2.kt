package com.dalveren.sz.bizcommon.utils.imageloader

/** Told of the bytes read so far of the image download that [key] names. */
interface ProgressListener2 {
    fun onProgress(key: String, bytesRead: Long, totalBytes: Long)
}
