package com.dalveren.app.ui.common.scrollview.delegate

import android.graphics.Rect
import android.view.View
import android.widget.ScrollView
import com.dalveren.app.ui.common.scrollview.ListenableScrollView

/**
 * Watches the views that [provider] names inside [scrollView] and tells [listener] when each one
 * comes into sight or leaves it, on attach and on every scroll.
 */
class ScrollViewDelegate(
    private val scrollView: ListenableScrollView,
    private val provider: ScrollChildProvider,
    private val listener: ScrollViewListener
) : ScrollChangedListener, AttachDetachListener {

    /** Names the views of a scroll view whose visibility is watched. */
    interface ScrollChildProvider {
        fun getLogoutButtonViews(view: ScrollView): List<View>
    }

    interface ScrollViewListener {
        fun onViewVisible(v: View)

        fun onViewInvisible(v: View)
    }

    private val visible = HashSet<View>()

    init {
        scrollView.scrollChangedListeners.add(this)
        scrollView.attachDetachWindowListeners.add(this)
    }

    override fun onScrollChanged(l: Int, t: Int, oldl: Int, oldt: Int) {
        update()
    }

    override fun onAttachedToWindow() {
        scrollView.post { update() }
    }

    override fun onDetachedFromWindow() {
        visible.clear()
    }

    private fun update() {
        val bounds = Rect()
        for (view in provider.getLogoutButtonViews(scrollView)) {
            val shown = view.isShown && view.getLocalVisibleRect(bounds)
            if (shown && visible.add(view)) {
                listener.onViewVisible(view)
            } else if (!shown && visible.remove(view)) {
                listener.onViewInvisible(view)
            }
        }
    }
}
