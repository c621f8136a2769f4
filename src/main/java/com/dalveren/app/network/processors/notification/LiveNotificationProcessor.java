package com.dalveren.app.network.processors.notification;

/**
 * The live notification processor. Only its Handler, which the user graph builds and the React graph hands on
 * (ReactComponentImpl.liveNotificationHandler()), is used yet.
 */
public class LiveNotificationProcessor {

    /** Handles what the live notification processor receives. No caller reads a member of it yet, so it holds nothing. */
    public static class Handler {
    }
}
