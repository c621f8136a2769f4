package com.dalveren.app.network.processors;

/**
 * The notification setting processor. Only its Handler, which the user graph builds and the React graph hands on
 * (ReactComponentImpl.notificationSettingHandler()), is used yet.
 */
public class NotificationSettingProcessor {

    /** Handles what the notification setting processor receives. No caller reads a member of it yet, so it holds nothing. */
    public static class Handler {
    }
}
