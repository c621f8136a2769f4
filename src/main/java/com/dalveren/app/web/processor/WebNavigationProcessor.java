package com.dalveren.app.web.processor;

/**
 * The web navigation processor. Only its Handler, which the user graph builds and the React graph hands on
 * (ReactComponentImpl.webNavigationHandler()), is used yet.
 */
public class WebNavigationProcessor {

    /** Handles what the web navigation processor receives. No caller reads a member of it yet, so it holds nothing. */
    public static class Handler {
    }
}
