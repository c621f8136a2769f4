/*
 * Supplies bitmaps to a crop view by running one shared image-loader request synchronously. Both
 * getters change settings on that same builder before loading, so a setting made by one call stays
 * for the next. Both return null when loading throws.
 */
package com.dalveren.app.ui.image.crop

import android.graphics.Bitmap
import com.ixtefen.cropimage.library.CropImageView
import com.dalveren.core.imageloader.RequestBuilder
import com.dalveren.core.imageloader.ScaleType

class CropBitmapProvider(private val requestBuilder: RequestBuilder<Bitmap?>, private val width: Int, private val height: Int) : CropImageView.BitmapProvider {

    /**
     * The width and height parameters shadow the constructor fields, so the caller's size is
     * written to the builder, not the stored size.
     */
    override fun getResizedBitmap(width: Int, height: Int): Bitmap? {
        var bitmap: Bitmap? = null
        try {
            requestBuilder.overrideWidth = width
            requestBuilder.overrideHeight = height
            bitmap = requestBuilder.get()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return bitmap
    }

    override fun isCancelled(): Boolean {
        return false
    }

    /**
     * Loads at the size given at construction, fitted inside those bounds with CENTER_INSIDE, and
     * bypasses the memory cache.
     */
    override fun getBitmap(): Bitmap? {
        var bitmap: Bitmap? = null
        try {
            requestBuilder.override(width, height)
            requestBuilder.scaleType = ScaleType.CENTER_INSIDE
            requestBuilder.skipMemoryCache(true)
            bitmap = requestBuilder.get()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return bitmap
    }
}
