/*
 * Draws a yellow banner-shaped tag holding two centered lines: the discount value in orange and a
 * localized "off" word in white. setDiscountInfo formats the number according to device type and
 * language, then triggers a redraw. onDraw paints the notched shape first and then the two lines,
 * swapping their vertical order for Thai.
 */
package com.dalveren.app.ui.home.native_home.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.util.AttributeSet
import android.view.View
import com.ixtefen.android.appkit.tools.AppKitTools
import com.dalveren.app.application.ShopeeApplication
import com.dalveren.app.helper.isChineseDevice
import com.dalveren.ar.R
import com.dalveren.design.util.TypefaceUtils
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.Locale

class DiscountTag @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : View(context, attrs, defStyleAttr) {
    private var discountText: String = ""
    private val backgroundPaint: Paint = Paint()
    private val textPaint: Paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val whiteTextPaint: Paint = Paint(Paint.ANTI_ALIAS_FLAG)
    /**
     * The language is read once when the view is built, so a later language change does not alter
     * this view's line order.
     */
    private var isThai: Boolean = ShopeeApplication.get().appSession.deviceStore.language == "th"
    init {
        backgroundPaint.color = Color.parseColor("#FCD511")
        textPaint.typeface = TypefaceUtils.getCachedTypeface(2)
        textPaint.color = Color.parseColor("#EE4D2D")
        // Scaling by scaledDensity makes the 12 size follow the user's font-scale setting.
        textPaint.textSize = 12f * resources.displayMetrics.scaledDensity
        textPaint.textAlign = Paint.Align.CENTER
        whiteTextPaint.typeface = TypefaceUtils.getCachedTypeface(2)
        whiteTextPaint.color = Color.WHITE
        whiteTextPaint.textSize = 12f * resources.displayMetrics.scaledDensity
        whiteTextPaint.textAlign = Paint.Align.CENTER
    }

    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)
        canvas?.let {
            // The path starts at (0,0) and runs to the top-right, down to the bottom-right, up to
            // a centre notch one tenth above the bottom, then to the bottom-left and back. With
            // height 50, for example, the notch sits at y=45.
            val path = Path().apply {
                lineTo(width.toFloat(), 0f)
                lineTo(width.toFloat(), height.toFloat())
                lineTo(width.toFloat()/2, height - height/10f)
                lineTo(0f, height.toFloat())
                lineTo(0f, 0f)
                close()
            }
            it.drawPath(path , backgroundPaint)
        }
        canvas?.let {
            // Baselines sit at 37% and 74% of the height. Non-Thai puts the discount on top and
            // the "off" word below, while Thai reverses them.
            if (!isThai) {
                it.drawText(discountText, (it.width/2).toFloat(), height * 0.37f, textPaint)
                it.drawText(AppKitTools.getString(R.string.label_promotion_off), (it.width/2).toFloat(), height * 0.74f, whiteTextPaint)
            } else {
                it.drawText(discountText, (it.width/2).toFloat(), height * 0.74f, textPaint)
                it.drawText(AppKitTools.getString(R.string.label_promotion_off), (it.width/2).toFloat(), height * 0.37f, whiteTextPaint)
            }
        }

    }

    fun setDiscountInfo(discount: Int){
        // For example, discount 15 gives 85/10, shown as "8.5", and discount 20 gives "8".
        // Locale.US keeps the decimal point a dot.
        discountText = if (isChineseDevice()) {
            // Shown as the remaining fraction of the price, e.g. 8.5 for 15% off
            DecimalFormat("#.#", DecimalFormatSymbols(Locale.US)).format((100-discount).toDouble()/10)
        } else {
            // "es-ES", "fr" and "pl" get a leading minus, giving "-15%"; every other language gets
            // "15%".
            when (ShopeeApplication.get().appSession.deviceStore.language) {
                "es-ES", "fr", "pl" -> {
                    "-${discount}%"
                }
                else -> "$discount%"
            }
        }
        // This schedules onDraw so that the new text appears.
        invalidate()
    }
}
