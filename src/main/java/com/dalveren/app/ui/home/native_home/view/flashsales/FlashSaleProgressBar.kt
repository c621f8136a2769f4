/*
 * Draws a flash sale stock bar with a centered label and, in some ranges, a fire icon. setData
 * stores a FlashSaleData, applies its colors and invalidates. onDraw reads that data and shows
 * either a sold-out hint or a rounded track with a gradient fill whose width follows the stock
 * ratio. The label bands, minimum fill and icon ranges depend on whether NativeHomeConfig reports
 * the item card experiment as on. barTop is recomputed on each draw and is shared by the layer,
 * the track and the text position.
 */
package com.dalveren.app.ui.home.native_home.view.flashsales

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.RectF
import android.graphics.Shader
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View
import com.ixtefen.android.appkit.tools.BBAppResource
import com.ixtefen.android.appkit.tools.helper.ScreenSize
import com.dalveren.ar.R
import com.dalveren.app.ui.home.native_home.configs.NativeHomeConfig
import com.dalveren.app.ui.home.native_home.model.freshsales.FlashSaleData
import com.dalveren.app.ui.home.native_home.model.freshsales.FlashSalePriceUIConfig
import com.dalveren.app.ui.home.native_home.model.freshsales.FlashSaleUIConfigData
import com.dalveren.design.util.TypefaceUtils
import java.util.Locale
import kotlin.math.floor
import kotlin.math.max

class FlashSaleProgressBar  @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
    : View(context, attrs, defStyleAttr) {

    val trackPaint: Paint = Paint(Paint.ANTI_ALIAS_FLAG)
    val progressPaint: Paint = Paint(Paint.ANTI_ALIAS_FLAG)
    val textPaint: Paint = Paint(Paint.ANTI_ALIAS_FLAG)
    val soldOutPaint: Paint = Paint(Paint.ANTI_ALIAS_FLAG)


    val progressRect = RectF()
    var fireIcon = resources.getDrawable(R.drawable.ic_brandsale_fire)
    var fireIconRevamp = resources.getDrawable(R.drawable.ic_brandsale_fire_revamp)

    /**
     * Placeholder with zero counts and empty strings so the view can draw before setData is
     * called; only setData replaces it.
     */
    var data: FlashSaleData = FlashSaleData(
        "", "", "", "", "", "", 0, 0L, "", 0, 0, 0, 0, 0L, 0L,
        FlashSaleUIConfigData(
            FlashSaleProgressBarConfig("", "", "", "", ""),
            FlashSalePriceUIConfig("", 12, "", 16)
        ),
        false, "", "", "", 0, 0
    )
        private set
    /**
     * Top edge of the bar, a quarter of the view height; with height 40 the bar spans 10 to 40.
     */
    var barTop = 0f
    var startColor = Color.parseColor("#EB1717")
    var endColor = Color.parseColor("#FFB000")

    val cornerRadius: Float

    init {
        trackPaint.color = Color.parseColor("#E8E8E8")
        cornerRadius = resources.getDimensionPixelOffset(R.dimen.dp6).toFloat()

        textPaint.color = Color.WHITE
        textPaint.textSize = 10f * resources.displayMetrics.scaledDensity
        textPaint.textAlign = Paint.Align.CENTER

        textPaint.typeface = TypefaceUtils.getCachedTypeface(4)

        textPaint.setShadowLayer(ScreenSize.textShadowRadius, 0f, 0f, context.resources.getColor(R.color.black06))

        soldOutPaint.color = context.resources.getColor(R.color.black54)
        soldOutPaint.textSize = 10f * resources.displayMetrics.scaledDensity
        soldOutPaint.textAlign = Paint.Align.CENTER
        soldOutPaint.typeface = TypefaceUtils.getCachedTypeface(0)
        soldOutPaint.setShadowLayer(ScreenSize.textShadowRadius, 0f, 0f, context.resources.getColor(R.color.black06))
        // SRC_IN lets the gradient show only where the track was drawn in the same layer, so the
        // fill takes on the track's rounded ends.
        progressPaint.xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC_IN)
    }

    private fun getOnlyLeftStr(): String {
        return BBAppResource.string(R.string.label_flashsale_only_left, data.stock)
    }

    private fun getSellingFastStr(): String {
        return BBAppResource.string(R.string.label_flashsale_selling_fast)
    }

    private fun getSoldOutText(): String {
        // The difference is treated as seconds and divided as Long values, so the floor calls
        // change nothing. For example, 7200 gives hour 2 and the n-hours text, 5400 gives hour 1,
        // 1800 gives 30 minutes, and 45 gives time 1 through max and the singular minute text.
        val timeEclipse = data.endTime - data.startTime// seconds
        val hour = floor((timeEclipse / 3600).toDouble()).toInt()
        val time = max(1.0, floor((timeEclipse / 60).toDouble())).toInt()
        val soldHintText: String = when {
            hour > 1 -> {
                BBAppResource.string(R.string.label_flash_sale_amount_sold_out_in_n_hours, data.remainingStock, hour)
            }
            hour == 1 -> {
                BBAppResource.string(R.string.label_flash_sale_amount_sold_out_in_1_hour, data.remainingStock, hour)
            }
            else -> {
                if (time == 1)
                    BBAppResource.string(R.string.flash_sale_sold_out_minute_hint_singular, data.remainingStock)
                else
                    BBAppResource.string(R.string.flash_sale_sold_out_minute_hint, data.remainingStock, time)
            }
        }
        return soldHintText
    }

    fun drawFireIcon(canvas: Canvas, icon: Drawable) {
        // The translation is not undone, so anything drawn after it in the same onDraw would shift
        // too; both callers draw the icon last.
        canvas.translate(resources.getDimensionPixelOffset(R.dimen.dp5).toFloat(), 0f)
        // Integer division: height 40 with a 16 px icon gives scale 2 and a 32 px tall icon, while
        // a view shorter than the icon gives scale 0 and empty bounds.
        val iconScale = (height / icon.intrinsicHeight)
        icon.setBounds(0, 0, icon.intrinsicWidth * iconScale, icon.intrinsicHeight * iconScale)
        icon.draw(canvas)
    }

    /**
     * Lower threshold, used as the minimum fill in the experiment and as the top of its first
     * selling-fast band.
     */
    private fun getXRevamp(): Float {
        return 0.05f
    }

    private fun getYRevamp(): Float {
        return 0.1f
    }

    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)
        barTop = height / 4f
        if (canvas != null) {
            if (data.isOutOfStock) {
                val soldOutText = getSoldOutText()
                // Subtracting half of descent plus ascent centers the glyphs on a line, and adding
                // barTop / 2 moves that line to the middle of the bar area, (barTop + height) / 2.
                canvas.drawText(
                    soldOutText,
                    (canvas.width / 2).toFloat(),
                    (canvas.height / 2).toFloat() - (soldOutPaint.descent() + soldOutPaint.ascent()) / 2 + barTop / 2,
                    soldOutPaint
                )
            } else {
                // Ratio of remainingStock to flashSaleStock; 30 of 40 gives 0.75. The label
                // branches below test this raw value, not modProgress.
                val progress: Float = (data.remainingStock / data.flashSaleStock.toFloat())
                // The layer covers only the bar area, so the SRC_IN fill composites against the
                // track and not against anything behind it.
                val canvasSaveLayer = canvas.saveLayer(RectF(0f, barTop, width.toFloat(), height.toFloat()),
                    null,
                    Canvas.ALL_SAVE_FLAG)

                // draw background track
                val modProgress =
                    if (progress < getXRevamp() && NativeHomeConfig.isItemCardExperimentOn()) {
                        // With the experiment on, any ratio below 0.05 is drawn as 0.05 so some
                        // fill stays visible; 0.02 becomes 0.05.
                        getXRevamp()
                    } else {
                        progress
                    }

                progressRect.set(0f, barTop, width.toFloat(), height.toFloat())
                canvas.drawRoundRect(progressRect, cornerRadius, cornerRadius, trackPaint)

                // draw progress with gradient
                progressRect.set(0f, barTop, width * modProgress, height.toFloat())
                // The gradient spans the full width, so a fill of 0.5 shows only the colors from
                // startColor up to the midpoint.
                progressPaint.shader = LinearGradient(0f, 0f, width.toFloat(), height.toFloat(),
                    startColor, endColor, Shader.TileMode.CLAMP)
                canvas.drawRect(progressRect, progressPaint)
                canvas.restoreToCount(canvasSaveLayer)

                if (NativeHomeConfig.isItemCardExperimentOn()) {
                    // Up to 0.1 reads selling fast, above 0.1 up to 0.85 reads the sold count, and
                    // above 0.85 reads selling out when data.stock is 10 or more and the only-left
                    // text otherwise. For example, 0.9 with stock 4 gives the only-left text with
                    // 4, and a negative ratio falls through to selling fast.
                    val text = when {
                        (0 <= progress && progress <= getXRevamp()) -> {
                            getSellingFastStr()
                        }
                        (getXRevamp() < progress && progress <= getYRevamp()) -> {
                            getSellingFastStr()
                        }
                        (getYRevamp() < progress && progress <= 0.5f) -> {
                            BBAppResource.string(R.string.label_flashsale_n_sold, data.remainingStock)
                        }
                        (0.5f < progress && progress <= 0.85f) -> {
                            BBAppResource.string(R.string.label_flashsale_n_sold, data.remainingStock)
                        }
                        (0.85f < progress && data.stock >= 10) -> {
                            BBAppResource.string(R.string.label_flashsale_selling_out)
                        }
                        (0.85f < progress && data.stock < 10) -> {
                            getOnlyLeftStr()
                        }
                        else -> {
                            getSellingFastStr()
                        }
                    }.uppercase(Locale.getDefault())
                    canvas.drawText(text, (canvas.width / 2).toFloat(),
                        (canvas.height / 2).toFloat() - (textPaint.descent() + textPaint.ascent()) / 2 + barTop / 2,
                        textPaint)
                    // In the experiment, the revamp fire icon appears for ratios above 0.5 up to
                    // and including 1.
                    if (0.5f < progress && progress <= 1.0f) {
                        val fire = fireIconRevamp
                        drawFireIcon(canvas, fire)
                    }
                } else {
                    // Without the experiment, a ratio of 1 or more shows the sold-out hint even
                    // when isOutOfStock is false.
                    val text = when {
                        (progress >= 1) -> {
                            getSoldOutText()
                        }
                        (progress >= 0.85) -> {
                            BBAppResource.string(R.string.label_flashsale_selling_out)
                        }
                        else -> {
                            BBAppResource.string(R.string.label_flashsale_n_sold, data.remainingStock)
                        }
                    }.uppercase(Locale.getDefault())
                    canvas.drawText(text, (canvas.width / 2).toFloat(),
                        (canvas.height / 2).toFloat() - (textPaint.descent() + textPaint.ascent()) / 2 + barTop / 2,
                        textPaint)
                    // Here the fire icon covers 0.5 inclusive up to, but not including, 1.
                    if (progress >= 0.5 && progress < 1) {
                        val fire = fireIcon
                        drawFireIcon(canvas, fire)
                    }
                }
            }
        }
    }

    fun setData(data: FlashSaleData) {
        this.data = data
        // Each color is replaced only when its config string is non-empty, so an empty field keeps
        // whatever init or the previous setData left.
        val config: FlashSaleProgressBarConfig = data.uiConfigData.progressBarConfig
        // Color.parseColor throws IllegalArgumentException on a string it cannot parse; the catch
        // ends the block, so any colors after the failing one keep their old values.
        try {
            if (config.trackerColor.isNotEmpty()) {
                if (NativeHomeConfig.isItemCardExperimentOn())
                    // With the experiment on, a non-empty trackerColor switches the track to this
                    // fixed color instead of the configured one.
                    trackPaint.color = Color.parseColor("#F5C1B6")
                else
                    trackPaint.color = Color.parseColor(config.trackerColor)
            }
            if (config.textColor.isNotEmpty()) {
                textPaint.color = Color.parseColor(config.textColor)
            }
            if (config.soldOutTextColor.isNotEmpty()) {
                soldOutPaint.color = Color.parseColor(config.soldOutTextColor)
            }
            if (config.colorStart.isNotEmpty()) {
                startColor = Color.parseColor(config.colorStart)
            }
            if (config.colorEnd.isNotEmpty()) {
                endColor = Color.parseColor(config.colorEnd)
            }
        } catch (ex: java.lang.Exception) {
        }
        invalidate()
    }
}
