/*
 * Draws a React Native inline image shifted vertically by half the difference between the
 * drawable's intrinsic height and the paint's font height. The canvas save and restore around the
 * shift keep the translation from affecting later drawing.
 */
package com.dalveren.sz.bizcommon.rn.spannableText

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.drawable.Drawable
import android.text.style.ImageSpan
import com.facebook.react.views.text.ReactSpan

class CenteredImageSpan(drawable: Drawable) : ImageSpan(drawable), ReactSpan {
    override fun draw(canvas: Canvas, text: CharSequence?, start: Int, end: Int, x: Float, top: Int, y: Int, bottom: Int, paint: Paint) {
        canvas.save() // 保存画布当前状态

        val fontMetricsInt = paint.fontMetricsInt
        val fontHeight = fontMetricsInt.descent - fontMetricsInt.ascent
        val drawable = getDrawable()
        // Example: a 40px drawable with a 30px font gives dy = 5, which moves the image 5px down.
        // A drawable shorter than the font gives a negative dy and moves it up. Integer division
        // drops odd remainders.
        val dy = (drawable.intrinsicHeight - fontHeight) / 2
        canvas.translate(0f, dy.toFloat())

        super.draw(canvas, text, start, end, x, top, y, bottom, paint) // 在新的位置绘制
        canvas.restore() // 恢复画布状态
    }
}
