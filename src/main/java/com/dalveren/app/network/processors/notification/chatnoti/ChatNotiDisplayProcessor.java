package com.dalveren.app.network.processors.notification.chatnoti;

/**
 * The chat noti display processor of the user graph, which the React graph hands on (ReactComponentImpl.chatNotiDisplayProcessor()).
 * No caller reads a member of it yet, so it holds nothing.
 */
public class ChatNotiDisplayProcessor {
}
