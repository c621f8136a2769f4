package com.dalveren.app.web.processor;

/**
 * The web share processor. Only its Handler, which the user graph builds and the React graph hands on
 * (ReactComponentImpl.webShareHandler()), is used yet.
 */
public class WebShareProcessor {

    /** Handles what the web share processor receives. No caller reads a member of it yet, so it holds nothing. */
    public static class Handler {
    }
}
