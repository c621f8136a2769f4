/*
 * Image target that puts a loaded bitmap into a touch image view held by weak reference; once that
 * view is collected, the bitmap is dropped.
 */
package com.dalveren.app.util

import android.graphics.Bitmap
import com.ixtefen.android.uikit.image.touch.GTouchImageLoadingView
import com.dalveren.core.imageloader.target.ImageTarget
import java.lang.ref.WeakReference

class TouchImageBitmapTarget(image: GTouchImageLoadingView) : ImageTarget<Bitmap>() {
    private val viewRef = WeakReference(image)

    override fun onResourceReady(resource: Bitmap?) {
        val image = viewRef.get()
        val bitmap = resource as Bitmap
        image?.setImageBitmap(bitmap)
    }
}
