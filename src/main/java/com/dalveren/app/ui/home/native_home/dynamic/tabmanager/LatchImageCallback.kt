/*
 * Image-load listener that counts down a shared latch on success or failure; a failure is only
 * logged with its URL, so the waiting code cannot learn from this listener which loads failed.
 */
package com.dalveren.app.ui.home.native_home.dynamic.tabmanager

import android.graphics.drawable.Drawable
import com.ixtefen.android.appkit.logging.Logger2
import com.dalveren.core.imageloader.ImageListener
import java.util.concurrent.CountDownLatch

internal class LatchImageCallback(
    private val latch: CountDownLatch,
    private val url: String
) : ImageListener<Drawable> {
    override fun onResourceReady(resource: Drawable) {
        latch.countDown()
    }

    override fun onLoadFailed(exception: Exception?) {
        latch.countDown()
        Logger2.c("${BottomTabManager.TAG} fetch failedUrls:$url")
    }
}
