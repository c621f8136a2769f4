package com.dalveren.app.react.processor;

/**
 * The react data processor. Only its Handler, which the user graph builds and the React graph hands on
 * (ReactComponentImpl.reactDataHandler()), is used yet.
 */
public class ReactDataProcessor {

    /** Handles what the react data processor receives. No caller reads a member of it yet, so it holds nothing. */
    public static class Handler {
    }
}
