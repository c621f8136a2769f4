package com.dalveren.sz.image.transform

import android.graphics.Bitmap
import android.graphics.BitmapShader
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Shader
import com.dalveren.sz.image.ImageTransformation

/**
 * Crops a picture to the largest centred circle, inset by the given pixels, on a transparent
 * square.
 */
class CircleCropTransform : ImageTransformation {
    fun cropToCircle(source: Bitmap, width: Int, height: Int, inset: Int): Bitmap? {
        val size = minOf(if (width > 0) width else source.width, if (height > 0) height else source.height)
        if (size <= 0) return null
        val output = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888)
        val scale = maxOf(size.toFloat() / source.width, size.toFloat() / source.height)
        val shader = BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP)
        val matrix = android.graphics.Matrix()
        matrix.setScale(scale, scale)
        matrix.postTranslate((size - source.width * scale) / 2f, (size - source.height * scale) / 2f)
        shader.setLocalMatrix(matrix)
        val paint = Paint(Paint.ANTI_ALIAS_FLAG)
        paint.shader = shader
        val radius = size / 2f - inset.coerceAtLeast(0)
        Canvas(output).drawCircle(size / 2f, size / 2f, radius.coerceAtLeast(0f), paint)
        return output
    }
}
