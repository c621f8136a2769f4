package com.dalveren.app.ui.subaccount.ui.chatlist

import androidx.recyclerview.widget.RecyclerView

/** Reports the chat list's visible conversations each time a scroll comes to rest. */
class SendOrderChatInteractor(private val view: SAChatListView) : RecyclerView.OnScrollListener() {
    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            view.reportImpressions()
        }
    }
}
