package com.dalveren.plugins.chatinterface.unreadcount;

/**
 * The app's chat unread count as the chat plugin sees it. The app registers its counter under this
 * type with the service router; the plugin looks it up there.
 */
public interface UnreadCountComponent {

    /** The latest total of unread chat messages. */
    int getUnreadCount();
}
