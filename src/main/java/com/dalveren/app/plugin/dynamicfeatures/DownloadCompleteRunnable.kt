package com.dalveren.app.plugin.dynamicfeatures

/**
 * The completion step of the download screen, posted on its progress view once the download is
 * complete: the screen closes.
 */
class DownloadCompleteRunnable(private val activity: DynamicFeatureDownloadActivity) : Runnable {
    override fun run() {
        activity.finish()
    }
}
