/*
 * ScrollView that passes scroll-position changes and window attach and detach events to the
 * listeners in its two public lists. Attach listeners run after the superclass attach, and detach
 * listeners run before the superclass detach, so both see the view while it is attached.
 */
package com.dalveren.app.ui.common.scrollview

import android.content.Context
import android.util.AttributeSet
import android.widget.ScrollView
import com.dalveren.app.ui.common.scrollview.delegate.AttachDetachListener
import com.dalveren.app.ui.common.scrollview.delegate.ScrollChangedListener
import java.util.LinkedList

open class ListenableScrollView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : ScrollView(context, attrs, defStyleAttr) {
    val scrollChangedListeners = LinkedList<ScrollChangedListener>()
    val attachDetachWindowListeners = LinkedList<AttachDetachListener>()

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // The size is read once, so a listener added during dispatch is not called until the next
        // event.
        val size = attachDetachWindowListeners.size
        for (i in 0 until size) {
            attachDetachWindowListeners[i].onAttachedToWindow()
        }
    }

    override fun onDetachedFromWindow() {
        val size = attachDetachWindowListeners.size
        for (i in 0 until size) {
            attachDetachWindowListeners[i].onDetachedFromWindow()
        }
        super.onDetachedFromWindow()
    }

    override fun onScrollChanged(l: Int, t: Int, oldl: Int, oldt: Int) {
        super.onScrollChanged(l, t, oldl, oldt)
        val size = scrollChangedListeners.size
        for (i in 0 until size) {
            // Listeners receive the new and old horizontal and vertical offsets after the
            // ScrollView has handled the change.
            scrollChangedListeners[i].onScrollChanged(l, t, oldl, oldt)
        }
    }
}
