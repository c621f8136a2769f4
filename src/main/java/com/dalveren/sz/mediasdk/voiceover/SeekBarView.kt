/*
 * Draws one narrow line bitmap as a playhead and lets the user drag it sideways, reporting its
 * left edge as a 0..1 fraction of the track between the paddings. seekBarDstRectF is the single
 * position shared by drawing, touch handling and setProgress, so drags and outside updates move
 * the same rectangle. Drag start, progress and end go to one SeekBarListener, and a drag begins
 * only when the press lands near the line.
 */
package com.dalveren.sz.mediasdk.voiceover

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.RectF
import android.os.Build
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import com.dalveren.ar.R
import com.dalveren.sz.mediasdk.mediautils.utils.MediaUtils

class SeekBarView(context: Context, attrs: AttributeSet?) : View(context, attrs, 0) {

    private val paint: Paint
    private var seekBarBitmap: Bitmap
    /**
     * Line width in pixels; it also shortens the track the left edge can travel.
     */
    private var seekBarWidth: Int
    private val seekBarDstRectF: RectF// 刷子区域
    /**
     * Covers the whole scaled bitmap and is set once in init.
     */
    private val seekBarSrcRect: Rect

    private var activePointerId = INVALID_POINTER_ID
    private var downMotionX = 0f

    private var seekListener: SeekBarListener? = null
    /**
     * Only stored and exposed here; this class never reads it.
     */
    var playStateWhenDrag = true
        private set
    var isDragSeeking = false
        private set

    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)
        canvas?.run {
            drawBitmap(
                seekBarBitmap,
                seekBarSrcRect,
                seekBarDstRectF,
                paint
            )
        }
    }

    /**
     * The line is moved back to x 0 at the new full height and stays there until setProgress or a
     * drag moves it.
     */
    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        MediaUtils.logDebug(
            TAG,
            "onSizeChanged, w = $w, h = $h, oldW = $oldw, oldh = $oldh"
        )
        // 更新刷子区域
        seekBarDstRectF.set(0f, 0f, seekBarWidth.toFloat(), h.toFloat())
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent?): Boolean {
        // Events with more than one pointer fall back to default View handling.
        if (event == null || event.pointerCount > 1) {
            return super.onTouchEvent(event)
        }
        // A disabled bar consumes nothing and does not redraw.
        if (!isEnabled) {
            return false
        }
        when (event.action and MotionEvent.ACTION_MASK) {
            MotionEvent.ACTION_DOWN -> {
                activePointerId = event.getPointerId(event.pointerCount - 1)
                downMotionX = event.getX(event.findPointerIndex(activePointerId))
                isPressed = true

                // 如果点击在刷子区域内，则处于拖动中
                isDragSeeking = (downMotionX <= seekBarDstRectF.right + 32
                        && downMotionX >= seekBarDstRectF.left - 32)

                MediaUtils.logDebug(
                    TAG,
                    "touchDown, isDragSeeking = $isDragSeeking, downMotionX = $downMotionX, seekBarDstRectF = $seekBarDstRectF"
                )

                // The hit test allows 32 px on each side of the line, so with the line at 300..306
                // a press from 268 to 338 starts a drag.
                if (isDragSeeking) {
                    seekListener?.onDragStart()
                }
            }
            MotionEvent.ACTION_MOVE -> {
                isPressed = true
                if (isDragSeeking) {
                    // An invalid pointer index makes getX throw; the fallback of 0 is then clamped
                    // to paddingLeft.
                    val pointerIndex = event.findPointerIndex(activePointerId)
                    var newX = try {
                        event.getX(pointerIndex)
                    } catch (ex: Exception) {
                        ex.printStackTrace()
                        0f
                    }

                    // Keeps the whole line inside the track by clamping its left edge to
                    // [paddingLeft, width - paddingRight - seekBarWidth].
                    if (newX < paddingLeft) {
                        newX = paddingLeft.toFloat()
                    } else if (newX > width - paddingRight - seekBarWidth) {
                        newX = (width - paddingRight - seekBarWidth).toFloat()
                    }
                    seekBarDstRectF.left = newX
                    seekBarDstRectF.right = newX + seekBarWidth
                    // Inverse of setProgress: width 1000, paddings of 20 and a 6 px line give a
                    // 954 px track, so newX 497 reports 477/954 = 0.5.
                    val progress =
                        (newX - paddingLeft) / (width - paddingLeft - paddingRight - seekBarWidth).toFloat()
                    seekListener?.onProgressChanged(progress)
                }
            }
            MotionEvent.ACTION_UP -> {
                isPressed = false
                // onDragEnd fires only for gestures that started a drag; UP and CANCEL end it the
                // same way.
                if (isDragSeeking) {
                    MediaUtils.logDebug(TAG, "drag up")
                    isDragSeeking = false
                    seekListener?.onDragEnd()
                }
            }
            MotionEvent.ACTION_CANCEL -> {
                isPressed = false
                if (isDragSeeking) {
                    MediaUtils.logDebug(TAG, "drag cancel")
                    isDragSeeking = false
                    seekListener?.onDragEnd()
                }
            }
            MotionEvent.ACTION_POINTER_DOWN -> {
                val pointerIndex = event.pointerCount - 1
                downMotionX = event.getX(pointerIndex)
                activePointerId = event.getPointerId(pointerIndex)
            }
            MotionEvent.ACTION_POINTER_UP -> {
                val pointerIndex = MotionEvent.ACTION_POINTER_INDEX_MASK and event.action shr
                    MotionEvent.ACTION_POINTER_INDEX_SHIFT
                val pointerId = event.getPointerId(pointerIndex)
                if (pointerId == activePointerId) {
                    downMotionX = event.getX(1)
                    activePointerId = event.getPointerId(1)
                }
            }
        }
        // Every handled event redraws, and returning true keeps the rest of the gesture coming to
        // this view.
        invalidate()
        return true
    }

    fun setOnSeekBarChangeListener(seekBarListener: SeekBarListener) {
        seekListener = seekBarListener
    }

    fun setPlayStateWhenDrag(playWhenDrag: Boolean) {
        playStateWhenDrag = playWhenDrag
    }

    /**
     * Uses the same track as dragging: with the numbers above, 0.5 puts the left edge at 0.5*954 +
     * 20 = 497. postInvalidate allows calls from other threads.
     */
    fun setProgress(progress: Float) {
        val startX = paddingLeft.toFloat()
        val endX = width - paddingLeft - paddingRight - seekBarWidth
        seekBarDstRectF.left = progress * endX + startX
        seekBarDstRectF.right = seekBarDstRectF.left + seekBarWidth
        postInvalidate()
    }

    interface SeekBarListener {
        /**
         * 拖动到开始点
         */
        fun onDragStart()

        /**
         * 进度变化
         */
        fun onProgressChanged(progress: Float)

        /**
         * 拖动到结束点
         */
        fun onDragEnd()
    }

    companion object {
        private val TAG = SeekBarView::class.java.name
        private const val INVALID_POINTER_ID = 255
    }

    init {
        paint = Paint(Paint.ANTI_ALIAS_FLAG)
        seekBarBitmap =
            BitmapFactory.decodeResource(resources, R.drawable.media_sdk_frame_line)
        seekBarWidth = MediaUtils.dpToPxFloat(context, 2f)
        seekBarDstRectF = RectF() // 刷子区域
        isFocusable = true
        isFocusableInTouchMode = true
        // Force-dark is turned off on Q and later, so the line bitmap keeps its own colours.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            isForceDarkAllowed = false
        }
        val oWidth = seekBarBitmap.width
        val oHeight = seekBarBitmap.height
        val newWidth = MediaUtils.dpToPx(context, 2)
        val newHeight = MediaUtils.dpToPx(context, 38)
        // Scale factors map the decoded size onto 2 dp by 38 dp, and createBitmap applies them
        // with filtering.
        val scale = Matrix()
        scale.postScale(
            newWidth * 1.0f / oWidth,
            newHeight * 1.0f / oHeight
        )
        seekBarBitmap = Bitmap.createBitmap(
            seekBarBitmap,
            0,
            0,
            oWidth,
            oHeight,
            scale,
            true
        )

        // Built from the dpToPxFloat width before seekBarWidth is reassigned from dpToPx on the
        // next line.
        seekBarSrcRect = Rect(
            0, 0, seekBarWidth, seekBarBitmap.height
        )
        seekBarWidth = newWidth
    }

}
