package com.dalveren.app.ui.chat2;

import android.view.View;

public final class LivestreamClickListener implements View.OnClickListener {
    public final ChatItemView chatItemView;

    public LivestreamClickListener(ChatItemView chatItemView) {
        this.chatItemView = chatItemView;
    }

    @Override
    public final void onClick(View view) {
        // Does nothing unless the row has an item with a livestream session. userInfo must be
        // non-null when it does.
        if (this.chatItemView.chatItem != null && this.chatItemView.chatItem.getLivestreamSessionId() != null) {
            ChatTracker.trackConversationClick(this.chatItemView.chatItem.getPChatId(), this.chatItemView.chatItem.getUserId(), this.chatItemView.chatItem.getUnreadCount(), this.chatItemView.chatItem.getOfferCount() > 0, true, this.chatItemView.chatItem.getLivestreamSessionId(), this.chatItemView.userInfo.getShopId(), this.chatItemView.chatType);
            // The user id is recorded before navigation begins; the chat list flushes it when the
            // livestream page (request 331) returns.
            this.chatItemView.statusResyncManager.setPendingUserId(this.chatItemView.chatItem.getUserId());
            this.chatItemView.navigator.openLivestream(String.valueOf(this.chatItemView.chatItem.getLivestreamSessionId()), "#chat_list", null, null);
        }
    }
}
