package com.dalveren.app.network.processors.notification;

/**
 * The promotion notification processor. Only its Handler, which the user graph builds and the React graph hands on
 * (ReactComponentImpl.promotionNotificationHandler()), is used yet.
 */
public class PromotionNotificationProcessor {

    /** Handles what the promotion notification processor receives. No caller reads a member of it yet, so it holds nothing. */
    public static class Handler {
    }
}
