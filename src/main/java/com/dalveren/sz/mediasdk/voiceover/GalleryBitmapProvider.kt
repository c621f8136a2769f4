/*
 * Supplies the default gallery placeholder image as a no-argument function, decoding the drawable
 * anew through the application's resources on each call, so each call returns a new Bitmap.
 */
package com.dalveren.sz.mediasdk.voiceover

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import com.dalveren.ar.R
import com.dalveren.sz.mediasdk.MediaSDKSupportLibrary

object GalleryBitmapProvider : () -> Bitmap {
    override fun invoke(): Bitmap {
        return BitmapFactory.decodeResource(
            MediaSDKSupportLibrary.get().applicationContext.resources,
            R.drawable.media_trim_ic_default_gallery
        )
    }
}
