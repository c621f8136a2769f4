package com.dalveren.sz.mediasdk.trim.timelinetrim.timeline.widget

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import kotlin.math.abs

/**
 * A touch listener that reports a press as down, move start, moving (dx is the horizontal offset
 * from the press, in screen pixels, since the view itself may move), move stop and up or cancel.
 * A press released without moving is a click; one held without moving is reported as a long press
 * when longPressEnabled (and is then no click).
 */
abstract class SSZAbsTouchListener(context: Context, private val longPressEnabled: Boolean) : View.OnTouchListener {

    private val touchSlop = ViewConfiguration.get(context).scaledTouchSlop
    private val handler = Handler(Looper.getMainLooper())
    private var downRawX = 0f
    private var moving = false
    private var longPressed = false
    private var longPressRunnable: Runnable? = null

    abstract fun onActionDown(v: View, x: Int, y: Int)

    abstract fun onMoveStart(v: View, x: Int, y: Int)

    abstract fun onMoving(v: View, dx: Int, y: Int)

    abstract fun onMoveStop(v: View, x: Int, y: Int)

    abstract fun onActionUp(v: View, x: Int, y: Int)

    abstract fun onActionCancel(v: View)

    abstract fun onLongPress(v: View)

    abstract fun onClick(v: View)

    override fun onTouch(v: View, event: MotionEvent): Boolean {
        val x = event.x.toInt()
        val y = event.y.toInt()
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                downRawX = event.rawX
                moving = false
                longPressed = false
                onActionDown(v, x, y)
                if (longPressEnabled) {
                    val runnable = Runnable {
                        if (!moving) {
                            longPressed = true
                            onLongPress(v)
                        }
                    }
                    longPressRunnable = runnable
                    handler.postDelayed(runnable, ViewConfiguration.getLongPressTimeout().toLong())
                }
            }
            MotionEvent.ACTION_MOVE -> {
                val dx = (event.rawX - downRawX).toInt()
                if (!moving && abs(dx) > touchSlop) {
                    moving = true
                    cancelLongPress()
                    onMoveStart(v, x, y)
                }
                if (moving) {
                    onMoving(v, dx, y)
                }
            }
            MotionEvent.ACTION_UP -> {
                cancelLongPress()
                if (moving) {
                    moving = false
                    onMoveStop(v, x, y)
                } else if (!longPressed) {
                    onClick(v)
                }
                onActionUp(v, x, y)
            }
            MotionEvent.ACTION_CANCEL -> {
                cancelLongPress()
                moving = false
                onActionCancel(v)
            }
        }
        return true
    }

    private fun cancelLongPress() {
        longPressRunnable?.let { handler.removeCallbacks(it) }
        longPressRunnable = null
    }
}
