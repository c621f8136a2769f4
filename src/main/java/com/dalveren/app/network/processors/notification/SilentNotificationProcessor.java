package com.dalveren.app.network.processors.notification;

/**
 * The silent notification processor of the user graph, which the React graph hands on (ReactComponentImpl.silentNotificationProcessor()).
 * No caller reads a member of it yet, so it holds nothing.
 */
public class SilentNotificationProcessor {
}
