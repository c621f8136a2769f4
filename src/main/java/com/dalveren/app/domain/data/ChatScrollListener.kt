/*
 * Shows the sticky header while the user drags the chat list and hides it when scrolling settles
 * on its own or stops. scrollState records the last state entered from idle, so a drag that turns
 * into a fling keeps the header visible until the list is idle again.
 */
package com.dalveren.app.domain.data

import androidx.recyclerview.widget.RecyclerView
import com.dalveren.app.ui.chat2.utils.StickyHeaderDecoration

class ChatScrollListener(val chatListController: StickyHeaderDecoration) : RecyclerView.OnScrollListener() {
    var scrollState = 0

    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        // These are RecyclerView states: 0 idle, 1 dragging, 2 settling. Changes to 1 or 2 only
        // take effect when coming from idle.
        when (newState) {
            1 -> {
                if (scrollState == 0) {
                    scrollState = newState
                    chatListController.setHeaderVisible(true)
                }
            }
            2 -> {
                if (scrollState == 0) {
                    scrollState = newState
                    chatListController.setHeaderVisible(false)
                }
            }
            0 -> {
                scrollState = newState
                chatListController.setHeaderVisible(false)
            }
        }
    }
}
