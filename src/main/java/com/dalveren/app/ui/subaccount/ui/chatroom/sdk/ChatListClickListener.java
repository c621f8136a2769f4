package com.dalveren.app.ui.subaccount.ui.chatroom.sdk;

import android.view.View;

public final class ChatListClickListener implements View.OnClickListener {
    public final ChatMessageListView listView;

    public ChatListClickListener(ChatMessageListView listView, Integer i, Integer i2, Integer i3, Integer i4, Integer i5) {
        this.listView = listView;
    }

    @Override
    public final void onClick(View view) {
        // Mask 2 leaves the second argument, passed here as null, at its default value.
        ChatMessageListView.scrollToMessage$default(
                this.listView,
                0L,
                null,
                false,
                2);
    }
}
