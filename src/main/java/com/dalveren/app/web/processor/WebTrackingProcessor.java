package com.dalveren.app.web.processor;

/**
 * The web tracking processor. Only its Handler, which the user graph builds and the React graph hands on
 * (ReactComponentImpl.webTrackingHandler()), is used yet.
 */
public class WebTrackingProcessor {

    /** Handles what the web tracking processor receives. No caller reads a member of it yet, so it holds nothing. */
    public static class Handler {
    }
}
