package com.dalveren.app.web.processor;

/**
 * The web bridge processor. Only its Handler, which the user graph builds and the React graph hands on
 * (ReactComponentImpl.webBridgeHandler()), is used yet.
 */
public class WebBridgeProcessor {

    /** Handles what the web bridge processor receives. No caller reads a member of it yet, so it holds nothing. */
    public static class Handler {
    }
}
