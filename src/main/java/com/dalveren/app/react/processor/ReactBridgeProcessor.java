package com.dalveren.app.react.processor;

/**
 * The react bridge processor. Only its Handler, which the user graph builds and the React graph hands on
 * (ReactComponentImpl.reactBridgeHandler()), is used yet.
 */
public class ReactBridgeProcessor {

    /** Handles what the react bridge processor receives. No caller reads a member of it yet, so it holds nothing. */
    public static class Handler {
    }
}
