package com.dalveren.app.react.modules.ui.share

/**
 * Posted to the UI thread when a share result arrives: hides the loading overlay of that share,
 * if it is still there.
 */
class ShareResultRunnable(private val callback: ShareHandler.ShareResultCallback) : Runnable {
    override fun run() {
        callback.dialogRef.get()?.hide()
    }
}
