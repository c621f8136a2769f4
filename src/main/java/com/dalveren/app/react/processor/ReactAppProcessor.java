package com.dalveren.app.react.processor;

/**
 * The react app processor. Only its Handler, which the user graph builds and the React graph hands on
 * (ReactComponentImpl.reactAppProcessorHandler()), is used yet.
 */
public class ReactAppProcessor {

    /** Handles what the react app processor receives. No caller reads a member of it yet, so it holds nothing. */
    public static class Handler {
    }
}
