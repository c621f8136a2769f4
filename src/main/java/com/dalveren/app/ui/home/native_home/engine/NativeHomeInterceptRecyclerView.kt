/*
 * A home-page RecyclerView that decides which touches it takes from its children, using flags held
 * by the shared NativeHomeEngine. A touch lock makes it take every event. While the list is
 * settling and the floating window is visible, touches that land on that window are forwarded to
 * it and not intercepted, so the fling does not swallow them. All other touches go to the standard
 * RecyclerView logic.
 */
package com.dalveren.app.ui.home.native_home.engine

import android.content.Context
import android.view.MotionEvent
import android.view.View

import androidx.recyclerview.widget.RecyclerView

import com.dalveren.app.ui.home.native_home.monitor.FirstScreenMonitor

class NativeHomeInterceptRecyclerView(context1: Context, context: Context, private val engine: NativeHomeEngine, monitorEnabled: Boolean) : RecyclerView(context) {

    /**
     * With monitoring on, a new FirstScreenMonitor watching this view replaces the engine's
     * previous monitor and starts at once.
     */
    init {
        if (monitorEnabled) {
            engine.scrollMonitor = FirstScreenMonitor(this)
            engine.scrollMonitor?.start(true)
        }
    }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        if (engine.isTouchLocked) return true
        // 检测当前是否在滚动中
        if (engine.isScrolling) {
            val floatingWindowGroup = engine.getFloatingWindowGroup()
            if (floatingWindowGroup?.visibility == View.VISIBLE) {
                // 检测suppress
                if (isLayoutSuppressed) return false
                val x = ev.rawX
                val y = ev.rawY
                // 检查RN浮窗状态
                val rnFloatingWindow = engine.getFloatingWindowGroup();
                val isInView = if (rnFloatingWindow != null) {
                    val rect = IntArray(2)
                    rnFloatingWindow.getLocationOnScreen(rect)
                    val left = rect[0]
                    val top = rect[1]
                    val right = left + rnFloatingWindow.measuredWidth
                    val bottom = top + rnFloatingWindow.measuredHeight
                    // The bounds are inclusive; raw screen coordinates are compared with the
                    // window's on-screen position plus its measured size.
                    y >= top && y <= bottom && x >= left && x <= right
                } else {
                    false
                }

                if (isInView) {
                    engine.getFloatingWindowGroup()?.dispatchTouchEvent(ev)
                    return false
                } else {
                    return super.onInterceptTouchEvent(ev)
                }
            }
        } 
        return super.onInterceptTouchEvent(ev)
    }
    
}
