package com.dalveren.app.ui.chat2

import com.dalveren.app.ui.chat2.scroll.ChatScrollHelper
import com.dalveren.app.ui.common.recyclerview.ChatSmoothScroller
import com.dalveren.app.ui.common.recyclerview.TopSmoothScroller

class SmoothScrollRunnable(
    val chatRecyclerView: ChatPageView,
    val alignment: ChatScrollHelper.ScrollPosition,
    val position: Int
) : Runnable {

    override fun run() {
        // TOP and Center use TopSmoothScroller and BOTTOM uses ChatSmoothScroller. The when is
        // exhaustive, so a new ScrollPosition value needs a branch here.
        val smoothScroller = when (alignment) {
            ChatScrollHelper.ScrollPosition.TOP,
            ChatScrollHelper.ScrollPosition.Center -> TopSmoothScroller(chatRecyclerView.context)
            ChatScrollHelper.ScrollPosition.BOTTOM -> ChatSmoothScroller(chatRecyclerView.context)
        }.apply {
            // The target must be set before startSmoothScroll is called.
            targetPosition = position
        }

        chatRecyclerView.layoutManager.startSmoothScroll(smoothScroller)
    }
}
