/*
 * Image-load listener for one URL that counts down a shared latch whether the load succeeds or
 * fails, and on failure first records its URL in a shared list.
 */
package com.dalveren.app.ui.home.native_home.dynamic.tabmanager

import android.graphics.drawable.Drawable
import com.ixtefen.android.appkit.logging.Logger2
import com.dalveren.core.imageloader.ImageListener
import java.util.ArrayList
import java.util.concurrent.CountDownLatch

internal class FailedUrlCollector(
    private val failedUrls: ArrayList<String>,
    private val url: String,
    private val latch: CountDownLatch
)  : ImageListener<Drawable> {
    override fun onResourceReady(resource: Drawable) {
        latch.countDown()
    }

    override fun onLoadFailed(exception: Exception?) {
        // The URL is added before the countdown, so a thread released by await already finds it in
        // the list.
        failedUrls.add(url)
        Logger2.c("${BottomTabManager.TAG} fetch failedUrls:$url")
        latch.countDown()
    }
}
