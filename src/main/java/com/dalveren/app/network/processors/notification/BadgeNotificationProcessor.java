package com.dalveren.app.network.processors.notification;

/**
 * The badge notification processor. Only its Handler, which the user graph builds and the React graph hands on
 * (ReactComponentImpl.badgeNotificationHandler()), is used yet.
 */
public class BadgeNotificationProcessor {

    /** Handles what the badge notification processor receives. No caller reads a member of it yet, so it holds nothing. */
    public static class Handler {
    }
}
