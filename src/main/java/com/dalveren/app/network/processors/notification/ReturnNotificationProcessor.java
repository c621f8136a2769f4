package com.dalveren.app.network.processors.notification;

/**
 * The return notification processor. Only its Handler, which the user graph builds and the React graph hands on
 * (ReactComponentImpl.returnNotificationHandler()), is used yet.
 */
public class ReturnNotificationProcessor {

    /** Handles what the return notification processor receives. No caller reads a member of it yet, so it holds nothing. */
    public static class Handler {
    }
}
