/*
 * Fires this layout's own long-click listener after the system long-press timeout, unless the
 * touch lands on a long-clickable descendant or moves beyond touch slop. Once the long click
 * fires, the rest of the gesture reaches the children as a cancel, so they do not also register a
 * click. The shared `longClickConsumed` flag can be set by three things: the delayed runnable, the
 * companion helper called from a descendant, or nothing at all, which leaves the gesture
 * untouched.
 */
package com.dalveren.app.ui.common

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.core.view.children
import java.util.Stack

open class LongPressFrameLayout(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {
    companion object {
        // Marks the long click of the nearest enclosing LongPressFrameLayout as consumed
        @JvmStatic
        fun setLongClickEventConsumed(view: View){
            // Walks up the parent chain and flags only the nearest enclosing layout; if there is
            // none, the call does nothing.
            var parent = view.parent
            while (parent != null){
                if (parent is LongPressFrameLayout){
                    parent.longClickConsumed = true
                    break
                }
                parent = parent.parent
            }
        }
    }
    val longPressTimeout = ViewConfiguration.getLongPressTimeout().toLong()
    private val touchSlop = ViewConfiguration.get(context).scaledTouchSlop
    private var downX = 0f
    private var downY = 0f
    @JvmField
    val handler = Handler(Looper.getMainLooper())
    var longClickListener: OnLongClickListener? = null
    var longClickConsumed = false
    /**
     * Runs on the main looper once the timeout elapses; setting the flag makes the later UP be
     * delivered as a cancel.
     */
    val longPressRunnable = object: Runnable{
        override fun run() {
            longClickListener?.onLongClick(this@LongPressFrameLayout)
            longClickConsumed = true
        }

    }

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        return when (ev.action) {
            MotionEvent.ACTION_DOWN -> {
                // Cleared on every new gesture so a previous long press does not cancel this one.
                longClickConsumed = false
                downX = ev.x
                downY = ev.y
                val x = ev.x.toInt()
                val y = ev.y.toInt()
                val location = intArrayOf(0, 0)
                getLocationOnScreen(location)
                // Converts the touch to screen coordinates so descendants at any depth can be
                // compared in the same space.
                val screenX = location[0] + x
                val screenY = location[1] + y
                var hasLongClickableChild = false
                // Searches depth-first through descendants under the touch point, with inclusive
                // edges. For example, a child at screen left 100 and width 50 spans 100 to 150, so
                // a touch at 150 counts as inside.
                val stack = Stack<View>()
                stack.addAll(this.children)
                while (!stack.isEmpty()) {
                    val child = stack.pop()
                    child.getLocationOnScreen(location)
                    val left = location[0]
                    val right = left + child.width
                    val top = location[1]
                    val bottom = top + child.height
                    if (left <= screenX && right >= screenX && top <= screenY && bottom >= screenY) {
                        if (child.isLongClickable) {
                            hasLongClickableChild = true
                            break
                        } else if (child is ViewGroup) {
                            stack.addAll(child.children)
                        }
                    }
                }
                // The timer is armed only when no long-clickable descendant is under the finger,
                // leaving that descendant's own long click to win.
                if(hasLongClickableChild == false) {
                    handler.postDelayed(longPressRunnable, longPressTimeout)
                }

                super.dispatchTouchEvent(ev)
                // Returns true so this layout keeps receiving the rest of the gesture.
                true
            }
            MotionEvent.ACTION_CANCEL, MotionEvent.ACTION_UP -> {
                handler.removeCallbacks(longPressRunnable)
                if (longClickConsumed) {
                    // Rewrites the same event object, so the children receive a cancel instead of
                    // an up.
                    ev.action = MotionEvent.ACTION_CANCEL
                }
                super.dispatchTouchEvent(ev)
            }
            MotionEvent.ACTION_MOVE -> {
                // Movement is measured from the down point on either axis; for example, with a
                // slop of 8, moving 10 on x drops the pending long press.
                if (Math.abs(ev.x - downX) > touchSlop || Math.abs(ev.y - downY) > touchSlop) {
                    handler.removeCallbacks(longPressRunnable)
                }
                super.dispatchTouchEvent(ev)
            }
            else -> super.dispatchTouchEvent(ev)
        }
    }

    /**
     * Stores the listener instead of passing it to the base class, so it is invoked only by the
     * delayed runnable.
     */
    override fun setOnLongClickListener(listener: OnLongClickListener?) {
        this.longClickListener = listener
    }
}
