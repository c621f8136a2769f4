package com.dalveren.app.web.processor;

/**
 * The web data processor. Only its Handler, which the user graph builds and the React graph hands on
 * (ReactComponentImpl.webDataHandler()), is used yet.
 */
public class WebDataProcessor {

    /** Handles what the web data processor receives. No caller reads a member of it yet, so it holds nothing. */
    public static class Handler {
    }
}
