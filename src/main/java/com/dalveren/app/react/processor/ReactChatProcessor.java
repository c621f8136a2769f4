package com.dalveren.app.react.processor;

/**
 * The react chat processor. Only its Handler, which the user graph builds and the React graph hands on
 * (ReactComponentImpl.reactChatHandler()), is used yet.
 */
public class ReactChatProcessor {

    /** Handles what the react chat processor receives. No caller reads a member of it yet, so it holds nothing. */
    public static class Handler {
    }
}
