package com.dalveren.app.network.processors.notification;

/**
 * The feed notification processor. Only its Handler, which the user graph builds and the React graph hands on
 * (ReactComponentImpl.feedNotificationHandler()), is used yet.
 */
public class FeedNotificationProcessor {

    /** Handles what the feed notification processor receives. No caller reads a member of it yet, so it holds nothing. */
    public static class Handler {
    }
}
