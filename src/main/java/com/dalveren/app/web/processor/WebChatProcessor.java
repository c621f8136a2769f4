package com.dalveren.app.web.processor;

/**
 * The web chat processor. Only its Handler, which the user graph builds and the React graph hands on
 * (ReactComponentImpl.webChatHandler()), is used yet.
 */
public class WebChatProcessor {

    /** Handles what the web chat processor receives. No caller reads a member of it yet, so it holds nothing. */
    public static class Handler {
    }
}
