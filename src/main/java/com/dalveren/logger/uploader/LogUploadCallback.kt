package com.dalveren.logger.uploader

/**
 * Told how an upload of the log files goes.
 */
interface LogUploadCallback {
    fun onStart()

    fun onFailed(message: String)

    fun onSuccess()
}
