/*
 * Declares drawables that take per-corner radii and a border width and colors, and turns any
 * Drawable into one through DrawableWrapper.wrap. wrap keeps RoundedDrawable instances as they are
 * and rewrites each LayerDrawable layer in place by recursing into it. It hands Callback or
 * Animatable drawables to CallbackDrawable and rasterizes everything else into a
 * RoundedBitmapDrawable. A null input yields null, and a drawable that cannot be rasterized comes
 * back unchanged.
 */
package com.dalveren.react.modules.imageview.drawable

import android.content.res.ColorStateList
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.Animatable
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.LayerDrawable
import android.os.Build
import android.view.View
import kotlin.math.max

interface RoundedDrawable {
    fun setCornerRadii(topLeft: Float, topRight: Float, bottomRight: Float, bottomLeft: Float)

    fun setBorderWidth(borderWidth: Float)

    fun setBorderColor(color: Int)

    fun setBorderColors(colors: ColorStateList?)

    companion object {
        const val defaultFlag = 0
    }

    object DrawableWrapper {
        fun wrap(drawable: Drawable?): Drawable? {
            return drawable?.let { drawable ->
                when (drawable) {
                    is RoundedDrawable -> drawable
                    is LayerDrawable -> {
                        // Layers are replaced in place, so the same LayerDrawable is returned with
                        // every child wrapped, including nested layer lists.
                        val layersCount = drawable.numberOfLayers
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            for (i in 0 until layersCount) {
                                val layerDrawable = drawable.getDrawable(i)
                                drawable.setDrawable(i, wrap(layerDrawable))
                            }
                        } else {
                            // Replacing a layer by index needs API 23, so older versions replace
                            // layers by id instead. Ids are assigned first so that each layer can
                            // be addressed: on KitKat and below every layer gets its index, and on
                            // later versions only layers with NO_ID do.
                            for (i in 0 until layersCount) {
                                if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT || drawable.getId(i) == View.NO_ID) {
                                    drawable.setId(i, i)
                                }
                            }
                            for (i in 0 until layersCount) {
                                val layerDrawable = drawable.getDrawable(i)
                                val id = drawable.getId(i)
                                drawable.setDrawableByLayerId(id, wrap(layerDrawable))
                            }
                        }
                        drawable
                    }
                    is Drawable.Callback, is Animatable -> {
                        CallbackDrawable(drawable)
                    }
                    else -> {
                        val bitmap =
                            if (drawable is BitmapDrawable) drawable.bitmap else try {
                                // make sure intrinsicWidth and intrinsicHeight is real, otherwise createBitmap will crash
                                val intrinsicWidth = max(drawable.intrinsicWidth, 2)
                                val intrinsicHeight = max(drawable.intrinsicHeight, 2)
                                // Drawables with no intrinsic size report -1, which becomes 2
                                // here, so a ColorDrawable is drawn into a 2x2 ARGB_8888 bitmap.
                                val bitmap = Bitmap.createBitmap(
                                    intrinsicWidth,
                                    intrinsicHeight,
                                    Bitmap.Config.ARGB_8888
                                )
                                val canvas = Canvas(bitmap)
                                drawable.setBounds(0, 0, canvas.width, canvas.height)
                                drawable.draw(canvas)
                                bitmap
                            } catch (throwable: Throwable) {
                                throwable.printStackTrace()
                                null
                            }
                        // A BitmapDrawable whose bitmap is null, or a rasterization that threw,
                        // leaves the original drawable as the result.
                        bitmap?.let { bmp -> RoundedBitmapDrawable(bmp) } ?: drawable
                    }
                }
            }
        }
    }
}
