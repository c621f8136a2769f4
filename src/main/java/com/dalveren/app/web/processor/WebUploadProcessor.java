package com.dalveren.app.web.processor;

/**
 * The web upload processor. Only its Handler, which the user graph builds and the React graph hands on
 * (ReactComponentImpl.webUploadHandler()), is used yet.
 */
public class WebUploadProcessor {

    /** Handles what the web upload processor receives. No caller reads a member of it yet, so it holds nothing. */
    public static class Handler {
    }
}
