/*
 * Runnable that passes the throwable's message to onFailed, or an empty string when the message is
 * null.
 */
package com.dalveren.splogger

class FailureCallbackRunnable(
    private val throwable: Throwable,
    private val callback: SploggerConfig.UploadCallback
) : Runnable {
    override fun run() {
        callback.onFailed(throwable.message.orEmpty())
    }
}
