package com.dalveren.app.network.processors.notification;

/**
 * The item notification processor. Only its Handler, which the user graph builds and the React graph hands on
 * (ReactComponentImpl.itemNotificationHandler()), is used yet.
 */
public class ItemNotificationProcessor {

    /** Handles what the item notification processor receives. No caller reads a member of it yet, so it holds nothing. */
    public static class Handler {
    }
}
