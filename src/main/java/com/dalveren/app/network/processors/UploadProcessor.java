package com.dalveren.app.network.processors;

/**
 * The upload processor. Only its Handler, which the user graph builds and the React graph hands on
 * (ReactComponentImpl.uploadHandler()), is used yet.
 */
public class UploadProcessor {

    /** Handles what the upload processor receives. No caller reads a member of it yet, so it holds nothing. */
    public static class Handler {
    }
}
