package com.dalveren.app.network.processors;

/**
 * The like processor. Only its Handler, which the user graph builds and the React graph hands on
 * (ReactComponentImpl.likeHandler()), is used yet.
 */
public class LikeProcessor {

    /** Handles what the like processor receives. No caller reads a member of it yet, so it holds nothing. */
    public static class Handler {
    }
}
