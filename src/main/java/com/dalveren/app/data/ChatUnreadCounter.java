package com.dalveren.app.data;

import com.dalveren.plugins.chatinterface.unreadcount.UnreadCountComponent;

/**
 * The app's chat unread count: the badge update puts each new total here, and the chat plugin
 * reads it through {@link UnreadCountComponent}. One instance per app.
 */
public class ChatUnreadCounter implements UnreadCountComponent {

    private volatile int unreadCount;

    public void updateUnreadCount(int count) {
        this.unreadCount = count;
    }

    @Override
    public int getUnreadCount() {
        return unreadCount;
    }
}
