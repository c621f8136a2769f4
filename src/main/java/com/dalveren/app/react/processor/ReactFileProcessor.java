package com.dalveren.app.react.processor;

/**
 * The react file processor. Only its Handler, which the user graph builds and the React graph hands on
 * (ReactComponentImpl.reactFileHandler()), is used yet.
 */
public class ReactFileProcessor {

    /** Handles what the react file processor receives. No caller reads a member of it yet, so it holds nothing. */
    public static class Handler {
    }
}
