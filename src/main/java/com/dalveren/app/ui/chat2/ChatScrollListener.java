/*
 * Records impressions in the conversation each time its list stops scrolling.
 */
package com.dalveren.app.ui.chat2;

import androidx.recyclerview.widget.RecyclerView;

public class ChatScrollListener extends RecyclerView.OnScrollListener {
    public final ChatConversationView chatLayout;

    public ChatScrollListener(ChatConversationView chatConversationView) {
        this.chatLayout = chatConversationView;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int i) {
        super.onScrollStateChanged(recyclerView, i);
        // 0 is RecyclerView.SCROLL_STATE_IDLE, so tracking runs once per settle rather than on
        // every scroll frame.
        if (i == 0) {
            this.chatLayout.trackImpressions();
        }
    }
}
