/*
 * Global-layout listener that, while the tab at position 1 is selected, finds the first React
 * scroll view under the tab cell and tells the app bar whether it may scroll. The found view is
 * cached through a weak reference and searched for again only once it is detached. When a view is
 * found, nested scrolling is turned on and a touch listener that holds the same reference holder
 * is attached.
 */
package com.dalveren.app.ui.chat2

import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import androidx.core.view.children
import com.facebook.react.views.scroll.ReactScrollView
import com.ixtefen.android.uikit.tab.cell.TabCell
import java.lang.ref.WeakReference
import java.util.Stack
import kotlin.jvm.internal.Ref

class ScrollableAppbarLayoutListener(
    val listState: ChatListTabView.ChatTabAdapter,
    val rootView: TabCell
) :
    ViewTreeObserver.OnGlobalLayoutListener {
    /**
     * Weak, so a cached scroll view that has left the tree can still be freed.
     */
    var scrollViewRef: WeakReference<ReactScrollView?>? = null

    override fun onGlobalLayout() {
        if (listState.selectedPosition != CHAT_TAB_ACTIVITY) {
            return
        }

        // A holder object, so that the touch listener attached below reads the same reference this
        // pass assigns.
        val scrollView = Ref.ObjectRef<ReactScrollView?>()
        val lastRef = this@ScrollableAppbarLayoutListener.scrollViewRef?.get()
        scrollView.element = lastRef

        if (lastRef?.isAttachedToWindow != true) {
            // Cached view is gone: search the view tree for the first React scroll view
            scrollView.element = null
            // Depth-first search: children are pushed in order and popped last first, and the loop
            // stops at the first ReactScrollView; it is tested inside the ViewGroup branch because
            // a scroll view is itself a ViewGroup.
            val stack = Stack<View>()
            stack.add(rootView)
            while (!stack.isEmpty()) {
                val element = stack.pop()
                if (element is ViewGroup) {
                    if (element is ReactScrollView) {
                        scrollView.element = element
                        break
                    }
                    val iterator =
                        element.children.iterator()
                    while (iterator.hasNext()) {
                        val element2 = iterator.next()
                        stack.add(element2)
                    }
                }
            }

            if (scrollView.element != null) {
                androidx.core.view.ViewCompat.setNestedScrollingEnabled(scrollView.element!!, true)
                scrollView.element?.setOnTouchListener(ScrollBoundaryTouchListener(scrollView))
                scrollViewRef = WeakReference(scrollView.element)
            }
        }

        // With no scroll view, neither flag is changed and the app bar keeps its last state.
        val found = scrollView.element ?: return
        // A null description becomes "", which never matches, so such a view makes the app bar
        // non-scrollable.
        val contentDescription = found.contentDescription?.toString() ?: ""
        val hasReactName = contentDescription == "flatListStatusListActivityList"
        listState.flagSelected = hasReactName
        listState.appbarListener.setAppbarScrollable(hasReactName)
    }

    class ScrollBoundaryTouchListener(private val ref: Ref.ObjectRef<ReactScrollView?>) :
        View.OnTouchListener {

        // Consumes the touch only when the content cannot scroll in either direction
        override fun onTouch(v: View, event: MotionEvent): Boolean {
            // canScrollVertically(-1) checks upward and (1) downward; a list whose content fits
            // its height fails both checks, so the method returns true.
            return (!ref.element!!.canScrollVertically(-1) && !ref.element!!.canScrollVertically(
                    1
                ))
        }
    }

    companion object {
        private const val CHAT_TAB_ACTIVITY: Int = 1
    }
}
