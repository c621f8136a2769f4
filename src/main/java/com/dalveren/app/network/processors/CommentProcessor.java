package com.dalveren.app.network.processors;

/**
 * The comment processor. Only its Handler, which the user graph builds and the React graph hands on
 * (ReactComponentImpl.commentHandler()), is used yet.
 */
public class CommentProcessor {

    /** Handles what the comment processor receives. No caller reads a member of it yet, so it holds nothing. */
    public static class Handler {
    }
}
