package com.dalveren.app.network.processors;

/**
 * The user processor. Only its Handler, which the user graph builds and the React graph hands on
 * (ReactComponentImpl.userHandler()), is used yet.
 */
public class UserProcessor {

    /** Handles what the user processor receives. No caller reads a member of it yet, so it holds nothing. */
    public static class Handler {
    }
}
