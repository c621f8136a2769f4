/*
 * Click listener that scrolls the chat message list to message id 0, centred, with the third
 * argument false.
 */
package com.dalveren.app.ui.subaccount.ui.chatroom.sdk;

import android.view.View;

public final class ChatListClickListener implements View.OnClickListener {
    public final ChatMessageListView listView;

    public ChatListClickListener(ChatMessageListView listView, Integer i, Integer i2, Integer i3, Integer i4, Integer i5) {
        this.listView = listView;
    }

    @Override
    public final void onClick(View view) {
        // The alignment is the method's default, Center.
        this.listView.scrollToMessageId(0L, PendingScroll.ScrollAlignment.Center, false);
    }
}
