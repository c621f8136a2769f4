package com.dalveren.sz.mediasdk.trim.timelinetrim.timeline.utils

import android.content.Context
import android.view.MotionEvent
import android.view.ScaleGestureDetector

/**
 * Turns a pinch into a timeline scale: the scale of the last gesture is multiplied by the pinch
 * factor and kept between MIN_SCALE and MAX_SCALE.
 */
class SSZOperateScaleHelper(context: Context) {

    interface OnScaleListener {
        fun onScaleStart(scale: Float)
        fun onScaling(scale: Float)
        fun onScaleEnd(scale: Float)
    }

    var listener: OnScaleListener? = null
    var scale = 1.0f
        private set

    private val detector = ScaleGestureDetector(context, object : ScaleGestureDetector.SimpleOnScaleGestureListener() {
        override fun onScaleBegin(detector: ScaleGestureDetector): Boolean {
            listener?.onScaleStart(scale)
            return true
        }

        override fun onScale(detector: ScaleGestureDetector): Boolean {
            scale = (scale * detector.scaleFactor).coerceIn(MIN_SCALE, MAX_SCALE)
            listener?.onScaling(scale)
            return true
        }

        override fun onScaleEnd(detector: ScaleGestureDetector) {
            listener?.onScaleEnd(scale)
        }
    })

    val isInProgress: Boolean
        get() = detector.isInProgress

    fun onTouchEvent(event: MotionEvent): Boolean = detector.onTouchEvent(event)

    private companion object {
        const val MIN_SCALE = 0.2f
        const val MAX_SCALE = 5.0f
    }
}
