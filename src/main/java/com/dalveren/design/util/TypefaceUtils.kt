/*
 * Creates sans-serif typefaces on demand and keeps them in a shared SparseArray keyed by an index
 * from 0 to 7, so later requests reuse the stored instance. getTypeface turns a family and style
 * code into that index, and getCachedTypeface creates any missing entry. setTypefaceOn applies a
 * typeface to a TextView with antialiasing and subpixel text turned on.
 */
package com.dalveren.design.util

import android.graphics.Paint
import android.graphics.Typeface
import android.util.SparseArray
import android.widget.TextView

object TypefaceUtils {
    /**
     * 32 is only the initial capacity. The shown code stores just indices 0 to 7.
     */
    val typefaceCache = SparseArray<Typeface>(16 * 2)

    // Maps a font family and text style to the cache index used by getCachedTypeface
    fun getTypeface(fontFamily: Int, textStyle: Int): Typeface {
        // Family 0 maps styles 0, 1, 2 and 3 to indices 0, 4, 1 and 5 (normal, bold, italic, bold
        // italic). Family 1 maps styles 0 and 2 to the light indices 6 and 7. Indices 2 and 3, the
        // medium weights, are reachable only by calling getCachedTypeface directly.
        val index = when (fontFamily) {
            0 -> when (textStyle) {
                0 -> 0
                1 -> 4
                2 -> 1
                3 -> 5
                else -> throw IllegalArgumentException("`textStyle` attribute value $textStyle is not supported for sans-serif fontFamily ")
            }

            1 -> when (textStyle) {
                0 -> 6
                2 -> 7
                else -> throw IllegalArgumentException("`textStyle` attribute value $textStyle is not supported for sans-serif fontFamily ")
            }

            else -> throw IllegalArgumentException("`textStyle` attribute value $textStyle is not supported for sans-serif fontFamily ")
        }
        return getCachedTypeface(index)
    }

    fun getCachedTypeface(index: Int): Typeface {
        // On a miss, the typeface is created and stored. An unknown index throws before anything
        // is stored.
        return typefaceCache.get(index) ?: run {
            val (familyName: String, style: Int) = when (index) {
                0 -> "sans-serif" to Typeface.NORMAL
                1 -> "sans-serif" to Typeface.ITALIC
                2 -> "sans-serif-medium" to Typeface.NORMAL
                3 -> "sans-serif-medium" to Typeface.ITALIC
                4 -> "sans-serif" to Typeface.BOLD
                5 -> "sans-serif" to Typeface.BOLD_ITALIC
                6 -> "sans-serif-light" to Typeface.NORMAL
                7 -> "sans-serif-light" to Typeface.ITALIC
                else -> throw IllegalArgumentException("Unknown `typeface` attribute value $index")
            }
            Typeface.create(familyName, style).also {
                typefaceCache.put(index, it)
            }
        }
    }

    fun setTypefaceOn(textView: TextView, typeface: Typeface) {
        // The two flags are ORed onto the existing ones, so the TextView's other paint flags are
        // kept.
        textView.paintFlags = (textView.paintFlags or Paint.ANTI_ALIAS_FLAG) or Paint.SUBPIXEL_TEXT_FLAG
        textView.typeface = typeface
    }
}
