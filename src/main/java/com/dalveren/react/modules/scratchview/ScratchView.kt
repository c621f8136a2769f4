/*
 * Draws an opaque cover bitmap that is sized to the view, and erases it along touch paths with a
 * CLEAR-mode stroke. refreshScratchLayer builds the bitmap and fills it either with a solid color
 * or with an image loaded through ImageLoaderManager. onSizeChanged and the placeholder setters
 * call it again, and onDetachedFromWindow frees the bitmap. onTouchEvent extends a smoothed path,
 * draws it into the bitmap's canvas, and reports start, progress and done to revealListener from a
 * sampled ratio of cleared pixels.
 */
package com.dalveren.react.modules.scratchview

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.Rect
import android.net.Uri
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import com.dalveren.ar.R
import com.dalveren.core.context.ComponentContext
import com.dalveren.core.imageloader.ImageLoaderManager
import com.dalveren.core.imageloader.target.ImageTarget
import kotlin.math.abs

class ScratchView @JvmOverloads constructor(
    context: Context,
    private val baseContext: ComponentContext,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) :
    View(context, attrs, defStyleAttr) {

    /**
     * Null before the first non-zero layout and after detach; touch drawing and the image callback
     * then do nothing because canvas is null too.
     */
    private var scratchBitmap: Bitmap? = null
    private var canvas: Canvas? = null
    private var placeHolder: String? = null
    private var placeHolderColor: Int? = null
    /**
     * Previous touch point, used as the control point of the next curve segment.
     */
    private var lastX = 0f
    private var lastY = 0f
    /**
     * With the default 0, every finger lift passes ratio >= 0 and reports done.
     */
    private var revealFullAtRatio = 0f
    private var revealListener: ScratchCardListener? = null

    private val path = Path()
    private val paint = Paint().apply {
        isAntiAlias = true
        isDither = true
        style = Paint.Style.STROKE
        isFilterBitmap = true
        strokeJoin = Paint.Join.ROUND
        strokeCap = Paint.Cap.ROUND
        // CLEAR makes stroked pixels fully transparent, with value 0, which is exactly what
        // getScratchedRatio counts.
        xfermode = PorterDuffXfermode(PorterDuff.Mode.CLEAR)
    }

    private val bitmapPaint = Paint()
    private var scratchEnabled = true

    // Samples every third pixel in both directions; each cleared sample stands for 9 pixels.
    private fun getScratchedRatio(): Float {
        scratchBitmap?.apply {
            var alphaCounter = 0
            val area = this.width * this.height
            val sample = 3

            for (i in 0 until this.width step sample) {
                for (j in 0 until this.height step sample) {
                    // Only pixels equal to 0, that is transparent black, count; partly transparent
                    // antialiased edges do not.
                    if (scratchBitmap?.getPixel(i, j) == 0) alphaCounter++
                }
            }
            // Example: a 300x300 bitmap gives 100x100 samples, so 5000 cleared samples yield
            // 5000/90000*9 = 0.5. When a side is not a multiple of 3, the sampled area exceeds the
            // real one, so the result can pass 1: at 301x301, a fully cleared bitmap gives
            // 10201*9/90601 ≈ 1.013.
            return alphaCounter.toFloat() / area * 9
        } ?: return 0f
    }

    fun refreshScratchLayer() {
        // Returns before recycling, so the existing bitmap is kept while the view has no size.
        if (width == 0 || height == 0) return
        // The old bitmap is recycled before being replaced, so each refresh keeps only one bitmap
        // allocated.
        scratchBitmap?.recycle()
        scratchBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        canvas =
            scratchBitmap?.let {
                Canvas(it)
            }

        // A color fill is used only while no placeholder string is set; once a placeholder exists,
        // color changes still trigger a refresh but load the image again.
        if (placeHolder == null && placeHolderColor != null) {
            canvas!!.drawColor(placeHolderColor!!)
            invalidate()
        } else {
            val client = ImageLoaderManager.get(this.baseContext)
            val builder = client.with(context)
                .asBitmap()
                .override(width, height)

            if (null != placeHolder) {
                builder.url = Uri.parse(placeHolder)
            } else {
                // Used when neither a placeholder nor a color is set, for example on the first
                // layout.
                builder.url = R.drawable.react_scratchview_default_scratch_card_bg
            }
            // Loading is asynchronous, so the cover stays transparent until placeHolderTarget
            // draws the result.
            builder.intoTarget(placeHolderTarget)
        }
    }

    private val placeHolderTarget: ImageTarget<Bitmap> = object : ImageTarget<Bitmap>() {
        override fun onResourceReady(resource: Bitmap) {
            // Draws into whatever canvas is current when the image arrives, and drops the image
            // when the view has been detached.
            val target = canvas ?: return
            val destRect = Rect()
            // A bitmap-backed canvas clips to the bitmap's full size, so the image is scaled to
            // cover the whole layer.
            target.getClipBounds(destRect)
            target.drawBitmap(resource, null, destRect, null)
            invalidate()
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        scratchBitmap?.recycle()
        scratchBitmap = null
        canvas = null
    }

    override fun onDraw(canvas: Canvas?) {
        scratchBitmap?.let { canvas?.drawBitmap(it, 0f, 0f, bitmapPaint) }
        super.onDraw(canvas)
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        refreshScratchLayer()
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {

        // Touches are still consumed while disabled, so nothing is erased and nothing behind the
        // view receives them.
        if (!scratchEnabled) return true

        val x = event.x
        val y = event.y

        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                // Fires on every down until at least one sampled pixel has been cleared, not only
                // on the first touch.
                if (getScratchedRatio() == 0f) {
                    revealListener?.onScratchStarted()
                }
                // Earlier strokes are already baked into the bitmap, so each gesture can start an
                // empty path.
                path.reset()
                path.moveTo(event.x, event.y)
            }
            MotionEvent.ACTION_UP -> {
                path.lineTo(x, y)
            }
            MotionEvent.ACTION_MOVE -> {
                val dx = abs(x - lastX)
                val dy = abs(y - lastY)

                // lastX and lastY are updated on every event, so in a drag whose steps all stay
                // under 4 px on both axes, no segment is added.
                if (dx >= 4 || dy >= 4) {
                    // Curves to the midpoint of the old and new points, using the old point as
                    // control, which smooths the stroke.
                    path.quadTo(
                        lastX,
                        lastY,
                        (x + lastX) / 2,
                        (y + lastY) / 2
                    )
                }
            }
        }

        // The whole current path is redrawn each event; clearing already-cleared pixels changes
        // nothing.
        canvas?.drawPath(path, paint)

        when (event.action) {
            MotionEvent.ACTION_MOVE -> {
                // Each move runs a full sampling pass over about width*height/9 pixels.
                val ratio = getScratchedRatio()
                if (ratio >= 1f) {
                    revealListener?.onScratchDone()
                } else {
                    revealListener?.onScratchProgressChanged(ratio)
                }
            }
            MotionEvent.ACTION_UP -> {
                val ratio = getScratchedRatio()
                // The threshold applies only when the finger lifts. During moves, only a ratio of
                // 1f or more finishes the card.
                if (ratio >= revealFullAtRatio) {
                    revealListener?.onScratchDone()
                } else {
                    revealListener?.onScratchProgressChanged(ratio)
                }
            }
        }

        lastX = x
        lastY = y
        invalidate()
        return true
    }

    fun setPlaceHolder(placeHolder: String) {
        // An unchanged string causes no reload.
        if (this.placeHolder != placeHolder) {
            this.placeHolder = placeHolder
            refreshScratchLayer()
        }
    }

    fun setPlaceHolderColor(placeholderColor: String) {
        try {
            // An unparsable string makes Color.parseColor throw IllegalArgumentException, which is
            // caught, so the previous color stays.
            if (placeHolderColor != Color.parseColor(placeholderColor)) {
                placeHolderColor = Color.parseColor(placeholderColor)
                refreshScratchLayer()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun setRevealFullAtRatio(ratio: Float) {
        revealFullAtRatio = ratio
    }

    fun setRevealListener(listener: ScratchCardListener?) {
        revealListener = listener
    }

    fun setScratchBrushSize(size: Float) {
        // Converts dp to pixels, for example 10 at density 2.75 gives a 27.5 px stroke.
        paint.strokeWidth = size * context.resources.displayMetrics.density
    }

    fun setScratchEnabled(enabled: Boolean) {
        this.scratchEnabled = enabled
    }
}
