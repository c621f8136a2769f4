package com.dalveren.app.network.processors;

/**
 * The feed processor. Only its Handler, which the user graph builds and the React graph hands on
 * (ReactComponentImpl.feedHandler()), is used yet.
 */
public class FeedProcessor {

    /** Handles what the feed processor receives. No caller reads a member of it yet, so it holds nothing. */
    public static class Handler {
    }
}
