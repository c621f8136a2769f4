/*
 * Computes on-screen sizes for chat media thumbnails as fractions of the screen width minus the
 * chat tail width. calculateThumbnailSize fits a view to the media's aspect ratio and writes its
 * layout params; the other two functions only return sizes.
 */
package com.dalveren.app.ui.chat2.utils

import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.ixtefen.android.appkit.tools.AppKitTools
import com.dalveren.ar.R
import kotlin.math.min

object ThumbnailSizes {

    /**
     * Read once when the object is first used; every size below starts from screen width minus
     * this value.
     */
    @JvmField
    val chatTailWidth = AppKitTools.getDimensionPixelSize(R.dimen.chat_tail_width)

    /**
     * Sizes [thumbView] for media of the given [width] and [height], keeping the aspect ratio
     * within 1:3 to 3:1, and returns the size set on the view (margins excluded).
     */
    @JvmStatic
    fun calculateThumbnailSize(thumbView: View,
                               width: Int,
                               height: Int,
                               maxSize: Int): Pair<Int, Int> {
        // Zero width or height counts as square, so the range check below passes and the inner
        // else branch gives a square box.
        val realRatio = if (width == 0 || height == 0) {
            1.0f // size unknown
        } else {
            width.toFloat() / height.toFloat()
        }

        val displayWidth: Float
        val displayHeight: Float
        if (realRatio in 0.33333334f..3.0f) {
            if (width != 0 && height != 0) {
                // With a base of 1000 px, 400x300 gives 750 x 562.5 and 300x400 gives 562.5 x 750:
                // the longer side is always 75% of the base.
                if (width > height) {
                    displayWidth = (AppKitTools.getScreenWidth() - chatTailWidth) * 0.75f
                    displayHeight = displayWidth / (width.toFloat() / height.toFloat())
                } else {
                    displayHeight = (AppKitTools.getScreenWidth() - chatTailWidth) * 0.75f
                    displayWidth = (width.toFloat() / height.toFloat()) * displayHeight
                }
            } else {
                displayWidth = (AppKitTools.getScreenWidth() - chatTailWidth) * 0.75f
                displayHeight = displayWidth
            }
        } else if (realRatio < 0.33333334f) {
            displayWidth = (AppKitTools.getScreenWidth() - chatTailWidth) * 0.25f
            displayHeight = (AppKitTools.getScreenWidth() - chatTailWidth) * 0.75f
        } else {
            displayWidth = (AppKitTools.getScreenWidth() - chatTailWidth) * 0.75f
            displayHeight = (AppKitTools.getScreenWidth() - chatTailWidth) * 0.25f
        }
        var newWidth = displayWidth.toInt()
        // A positive maxSize acts as a minimum height and only raises it; the width is not
        // adjusted to match.
        val newHeight = if (maxSize > 0 && displayHeight < maxSize.toFloat()) {
            maxSize
        } else {
            displayHeight.toInt()
        }

        val startMargin = (thumbView.layoutParams as? ViewGroup.MarginLayoutParams)?.marginStart ?: 0
        val endMargin = (thumbView.layoutParams as? ViewGroup.MarginLayoutParams)?.marginEnd ?: 0
        val topMargin = (thumbView.layoutParams as? ViewGroup.MarginLayoutParams)?.topMargin ?: 0
        val bottomMargin = (thumbView.layoutParams as? ViewGroup.MarginLayoutParams)?.bottomMargin ?: 0

        // Margins are subtracted from the box, so the view plus its margins fill the computed
        // size.
        newWidth -= startMargin + endMargin
        val displayedHeight = newHeight - (topMargin + bottomMargin)
        val layoutParams = thumbView.layoutParams
        val oldW = layoutParams?.width ?: 0
        val oldH = layoutParams?.height ?: 0

        // Layout params are touched only on a change, avoiding a relayout on each bind; a view
        // without params gets FrameLayout params, and assigning them requests layout itself.
        if (newWidth != oldW || displayedHeight != oldH) {
            if (layoutParams == null) {
                thumbView.layoutParams = FrameLayout.LayoutParams(newWidth, displayedHeight)
            } else {
                layoutParams.width = newWidth
                layoutParams.height = displayedHeight
                thumbView.requestLayout()
            }
        }

        return newWidth to displayedHeight
    }

    /**
     *  Calculate the target size for different media types
     */
    @JvmStatic
    fun getSizeForMediaType(mediaType: Int): Pair<Int, Int> {
        // Width is 10% of the base for every type; height depends on the type, e.g. with a base of
        // 1000 px type 1021 gives (100, 500).
        val imgDefaultWidth = ((AppKitTools.getScreenWidth() - chatTailWidth) * 0.1f).toInt()

        val imgDefaultHeight = when (mediaType) {
            1021 -> ((AppKitTools.getScreenWidth() - chatTailWidth) * 0.5f).toInt()
            1022, 1023 -> ((AppKitTools.getScreenWidth() - chatTailWidth) * 0.6f).toInt()

            else -> ((AppKitTools.getScreenWidth() - chatTailWidth) * 0.75f).toInt()
        }

        return imgDefaultWidth to imgDefaultHeight
    }


    @JvmStatic
    fun computeScaledSize(originalWH: Int, mWidth: Int, mHeight: Int): Pair<Float, Float> {
        val origin = originalWH.toFloat()
        // Each side is capped at three times originalWH.
        val total2 = 0.75f * origin / 0.25f

        // Scales so the shorter side becomes originalWH: originalWH 100 with 200x50 gives ratio 2,
        // height 100 and width 400 capped to 300.
        val ratio = origin / min(mWidth, mHeight).toFloat()
        val newHeight = min(mHeight.toFloat() * ratio, total2)
        val newWidth = min(mWidth.toFloat() * ratio, total2)

        // The value scaled from mHeight comes first.
        return newHeight to newWidth
    }
}
