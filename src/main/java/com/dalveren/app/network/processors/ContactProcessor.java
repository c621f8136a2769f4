package com.dalveren.app.network.processors;

/**
 * The contact processor. Only its Handler, which the user graph builds and the React graph hands on
 * (ReactComponentImpl.contactHandler()), is used yet.
 */
public class ContactProcessor {

    /** Handles what the contact processor receives. No caller reads a member of it yet, so it holds nothing. */
    public static class Handler {
    }
}
