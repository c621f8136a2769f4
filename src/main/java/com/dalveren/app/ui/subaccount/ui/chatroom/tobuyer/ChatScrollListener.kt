package com.dalveren.app.ui.subaccount.ui.chatroom.tobuyer

import androidx.recyclerview.widget.RecyclerView
import com.dalveren.app.ui.subaccount.ui.chatroom.sdk.ChatMessageListView
import com.dalveren.app.ui.subaccount.ui.chatroom.sdk.listener.ChatMessageScrollListener
import com.dalveren.ar.R

class ChatScrollListener(private val contentView : ToBuyerChatView) : ChatMessageScrollListener() {

    /**
     * Hides the hint once the list is at its first item, and tracks the
     * cards shown on screen when scrolling becomes idle.
     */
    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        // The hint is hidden as soon as dragging starts, not only once scrolling is idle, provided
        // the first visible position is 0.
        if ((newState == RecyclerView.SCROLL_STATE_IDLE || newState == RecyclerView.SCROLL_STATE_DRAGGING)
            && (contentView.findViewById<ChatMessageListView>(R.id.chatListView)).layoutManager.findFirstVisibleItemPosition() == 0
        ) {
            ToBuyerChatView.hideHintIfVisible(contentView)
        }
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            contentView.trackVisibleCards()
        }
    }

    /**
     * Applies the same first-item rule when the base listener reports an idle position directly.
     */
    override fun onScrollIdle(position: Int) {
        if (position == 0) {
            ToBuyerChatView.hideHintIfVisible(contentView)
        }
    }
}
