package com.dalveren.app.react.processor;

/**
 * The react tracking processor. Only its Handler, which the user graph builds and the React graph hands on
 * (ReactComponentImpl.reactTrackingHandler()), is used yet.
 */
public class ReactTrackingProcessor {

    /** Handles what the react tracking processor receives. No caller reads a member of it yet, so it holds nothing. */
    public static class Handler {
    }
}
