/*
 * Image target that checks a loaded bitmap's aspect ratio and reloads very tall or very wide
 * images from the same path at a screen-based size into a TouchImageBitmapTarget; other bitmaps
 * are shown as they are.
 */
package com.dalveren.app.util

import android.graphics.Bitmap
import com.ixtefen.android.appkit.tools.AppKitTools
import com.ixtefen.android.uikit.image.touch.GTouchImageLoadingView
import com.dalveren.app.apm.network.tcp.AppUtils
import com.dalveren.core.imageloader.target.ImageTarget
import java.lang.ref.WeakReference

class TouchImageResizeTarget(image: GTouchImageLoadingView, val path: String) : ImageTarget<Bitmap>() {

    private val viewRef: WeakReference<GTouchImageLoadingView> = WeakReference(image)

    override fun onResourceReady(resource: Bitmap?) {
        val image = viewRef.get()
        val bitmap = resource as Bitmap
        if (image != null) {
            // A ratio over 3.5:1 counts as extreme: 1000×4000 is tall because 4000 > 3500, while
            // 1000×3400 is shown directly.
            val isHigh = bitmap.height > bitmap.width * 3.5f
            val isWide = bitmap.width > bitmap.height * 3.5f
            if (isHigh) {
                // The reload goes to TouchImageBitmapTarget, which sets the bitmap without
                // checking its ratio, so it cannot trigger another reload.
                AppUtils.loadImageInto(
                        image.context,
                        image,
                        path,
                        TouchImageBitmapTarget(image),
                        AppKitTools.screenWidth(), 0
                )
            } else if (isWide) {
                AppUtils.loadImageInto(
                        image.context,
                        image,
                        path,
                        TouchImageBitmapTarget(image),
                        0, AppKitTools.screenHeight() / 2
                )
            } else {
                image.setImageBitmap(bitmap)
            }
        }
    }
}
