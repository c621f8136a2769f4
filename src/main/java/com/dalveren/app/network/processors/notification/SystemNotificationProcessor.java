package com.dalveren.app.network.processors.notification;

/**
 * The system notification processor of the user graph, which the React graph hands on (ReactComponentImpl.systemNotificationProcessor()).
 * No caller reads a member of it yet, so it holds nothing.
 */
public class SystemNotificationProcessor {
}
