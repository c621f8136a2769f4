package com.dalveren.app.web.processor;

/**
 * The web login processor. Only its Handler, which the user graph builds and the React graph hands on
 * (ReactComponentImpl.webLoginHandler()), is used yet.
 */
public class WebLoginProcessor {

    /** Handles what the web login processor receives. No caller reads a member of it yet, so it holds nothing. */
    public static class Handler {
    }
}
