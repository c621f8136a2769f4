package com.dalveren.sz.bizcommon.rn.fastimage

/**
 * A fast-image view's download progress listener: told of the bytes read for its key, at most
 * once per [granularityPercentage] percent (0 means every change).
 */
interface FastImageProgressListener {
    val granularityPercentage: Float

    fun onProgress(key: String, bytesRead: Long, totalBytes: Long)
}
