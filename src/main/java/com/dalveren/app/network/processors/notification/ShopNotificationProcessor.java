package com.dalveren.app.network.processors.notification;

/**
 * The shop notification processor. Only its Handler, which the user graph builds and the React graph hands on
 * (ReactComponentImpl.shopNotificationHandler()), is used yet.
 */
public class ShopNotificationProcessor {

    /** Handles what the shop notification processor receives. No caller reads a member of it yet, so it holds nothing. */
    public static class Handler {
    }
}
