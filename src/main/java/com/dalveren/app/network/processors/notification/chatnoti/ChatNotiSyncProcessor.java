package com.dalveren.app.network.processors.notification.chatnoti;

/**
 * The chat noti sync processor of the user graph, which the React graph hands on (ReactComponentImpl.chatNotiSyncProcessor()).
 * No caller reads a member of it yet, so it holds nothing.
 */
public class ChatNotiSyncProcessor {
}
