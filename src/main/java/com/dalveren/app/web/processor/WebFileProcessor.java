package com.dalveren.app.web.processor;

/**
 * The web file processor. Only its Handler, which the user graph builds and the React graph hands on
 * (ReactComponentImpl.webFileHandler()), is used yet.
 */
public class WebFileProcessor {

    /** Handles what the web file processor receives. No caller reads a member of it yet, so it holds nothing. */
    public static class Handler {
    }
}
