package com.dalveren.app.network.processors.notification;

/**
 * The comment notification processor. Only its Handler, which the user graph builds and the React graph hands on
 * (ReactComponentImpl.commentNotificationHandler()), is used yet.
 */
public class CommentNotificationProcessor {

    /** Handles what the comment notification processor receives. No caller reads a member of it yet, so it holds nothing. */
    public static class Handler {
    }
}
