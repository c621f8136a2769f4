package com.dalveren.app.network.processors.notification;

/**
 * The rating notification processor. Only its Handler, which the user graph builds and the React graph hands on
 * (ReactComponentImpl.ratingNotificationHandler()), is used yet.
 */
public class RatingNotificationProcessor {

    /** Handles what the rating notification processor receives. No caller reads a member of it yet, so it holds nothing. */
    public static class Handler {
    }
}
