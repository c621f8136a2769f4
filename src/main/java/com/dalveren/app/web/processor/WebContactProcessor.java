package com.dalveren.app.web.processor;

/**
 * The web contact processor. Only its Handler, which the user graph builds and the React graph hands on
 * (ReactComponentImpl.webContactHandler()), is used yet.
 */
public class WebContactProcessor {

    /** Handles what the web contact processor receives. No caller reads a member of it yet, so it holds nothing. */
    public static class Handler {
    }
}
