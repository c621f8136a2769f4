/*
 * Image-load listener that counts down a shared latch on every outcome and, on failure, sets a
 * shared boolean flag; when one flag is shared across several loads, any single failure leaves it
 * true.
 */
package com.dalveren.app.ui.home.native_home.dynamic.tabmanager

import android.graphics.drawable.Drawable
import com.dalveren.core.imageloader.ImageListener
import java.util.concurrent.CountDownLatch
import kotlin.jvm.internal.Ref

internal class FlagLatchCallback(
    private val latch: CountDownLatch,
    private val flag: Ref.BooleanRef
) : ImageListener<Drawable> {
    override fun onResourceReady(resource: Drawable) {
        latch.countDown()
    }

    override fun onLoadFailed(exception: Exception?) {
        latch.countDown()
        flag.element = true
    }
}
