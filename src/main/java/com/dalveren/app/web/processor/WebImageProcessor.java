package com.dalveren.app.web.processor;

/**
 * The web image processor. Only its Handler, which the user graph builds and the React graph hands on
 * (ReactComponentImpl.webImageHandler()), is used yet.
 */
public class WebImageProcessor {

    /** Handles what the web image processor receives. No caller reads a member of it yet, so it holds nothing. */
    public static class Handler {
    }
}
