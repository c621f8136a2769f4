package com.dalveren.app.web.processor;

/**
 * The web app processor. Only its Handler, which the user graph builds and the React graph hands on
 * (ReactComponentImpl.webAppHandler()), is used yet.
 */
public class WebAppProcessor {

    /** Handles what the web app processor receives. No caller reads a member of it yet, so it holds nothing. */
    public static class Handler {
    }
}
