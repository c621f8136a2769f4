package com.dalveren.sz.mediasdk.trim.timelinetrim.timeline.widget

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.HorizontalScrollView

/**
 * The timeline's scroll view. It hands every touch event and scroll change to its listeners, and
 * tells whether a fling is still running (isFlingFinished) and whether the current scrolling goes
 * on after the finger was lifted (isFlingUp).
 */
class SSZHorizontalScrollView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : HorizontalScrollView(context, attrs, defStyleAttr) {

    interface OnDispatchTouchListener {
        fun onDispatchTouch(event: MotionEvent?)
    }

    interface OnScrollListener {
        fun onScrollChange(scrollX: Int, scrollY: Int, oldl: Int, oldt: Int)
    }

    private var dispatchTouchListener: OnDispatchTouchListener? = null
    private var scrollListener: OnScrollListener? = null

    var isFlingFinished = true
        private set
    var isFlingUp = false
        private set

    private var lastCheckedScrollX = 0
    private val flingCheck = object : Runnable {
        override fun run() {
            if (scrollX == lastCheckedScrollX) {
                isFlingFinished = true
                isFlingUp = false
            } else {
                lastCheckedScrollX = scrollX
                postDelayed(this, FLING_CHECK_INTERVAL_MS)
            }
        }
    }

    fun setDispatchTouchListener(listener: OnDispatchTouchListener?) {
        dispatchTouchListener = listener
    }

    fun setScrollListener(listener: OnScrollListener?) {
        scrollListener = listener
    }

    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        when (ev?.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                removeCallbacks(flingCheck)
                isFlingUp = false
                isFlingFinished = true
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> isFlingUp = true
        }
        dispatchTouchListener?.onDispatchTouch(ev)
        return super.dispatchTouchEvent(ev)
    }

    override fun fling(velocityX: Int) {
        super.fling(velocityX)
        isFlingFinished = false
        lastCheckedScrollX = scrollX
        removeCallbacks(flingCheck)
        postDelayed(flingCheck, FLING_CHECK_INTERVAL_MS)
    }

    override fun onScrollChanged(l: Int, t: Int, oldl: Int, oldt: Int) {
        super.onScrollChanged(l, t, oldl, oldt)
        scrollListener?.onScrollChange(l, t, oldl, oldt)
    }

    private companion object {
        const val FLING_CHECK_INTERVAL_MS = 50L
    }
}
