package com.dalveren.sz.mediasdk.trim.timelinetrim.timeline.widget

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.FrameLayout
import com.dalveren.sz.mediasdk.trim.timelinetrim.timeline.utils.SSZOperateScaleHelper

/**
 * The view that holds the timeline's tracks and time texts. It tells whether a finger is on it
 * (isTouch) and whether the last touch ended (isActionUp), and turns pinches into scale changes.
 */
class SSZTimelineAxisView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    var isTouch = false
        private set
    var isActionUp = false
        private set

    private val scaleHelper = SSZOperateScaleHelper(context)

    fun setOnScaleListener(listener: SSZOperateScaleHelper.OnScaleListener?) {
        scaleHelper.listener = listener
    }

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        when (ev.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                isTouch = true
                isActionUp = false
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                isTouch = false
                isActionUp = true
            }
        }
        scaleHelper.onTouchEvent(ev)
        return super.dispatchTouchEvent(ev)
    }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        // While pinching, the children (segments, trim handles) get no events.
        return scaleHelper.isInProgress || super.onInterceptTouchEvent(ev)
    }
}
