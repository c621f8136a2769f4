/*
 * Reacts to scroll-state changes on the chat list. When scrolling settles or a drag starts with
 * position 0 (the newest message) first visible, it hides the hint text; after every state change
 * it refreshes the go-to-latest button.
 */
package com.dalveren.app.ui.bizchat

import androidx.recyclerview.widget.RecyclerView

class BizChatScrollListener(private val chatView: BizChatView) :
    RecyclerView.OnScrollListener() {
    override fun onScrollStateChanged(recyclerView: RecyclerView, state: Int) {
        if (state == RecyclerView.SCROLL_STATE_IDLE || state == RecyclerView.SCROLL_STATE_DRAGGING) {
            val lastVisibleItem = chatView.mLayoutManager.findFirstVisibleItemPosition()
            if (lastVisibleItem == 0) {
                chatView.hideHintText()
            }
        }
        chatView.updateGoToLastButton()
    }
}
