/*
 * Keeps the conversation view's empty state in step with its adapter. A full change, an insertion,
 * a removal or an in-place range change each re-run ChatConversationView.updateEmptyState. The
 * index and count arguments are not used, so every callback makes the same call.
 */
package com.dalveren.app.ui.chat2;

import androidx.recyclerview.widget.RecyclerView;

public class ChatAdapterObserver extends RecyclerView.AdapterDataObserver {
    /**
     * Held so the static updateEmptyState call knows which view to refresh.
     */
    public final ChatConversationView chatLayout;

    public ChatAdapterObserver(ChatConversationView chatConversationView) {
        this.chatLayout = chatConversationView;
    }

    @Override
    public void onChanged() {
        ChatConversationView.updateEmptyState(this.chatLayout);
    }

    @Override
    public void onItemRangeInserted(int i, int i2) {
        ChatConversationView.updateEmptyState(this.chatLayout);
    }

    @Override
    public void onItemRangeRemoved(int i, int i2) {
        ChatConversationView.updateEmptyState(this.chatLayout);
    }

    @Override
    public void onItemRangeChanged(int i, int i2) {
        ChatConversationView.updateEmptyState(this.chatLayout);
    }
}
