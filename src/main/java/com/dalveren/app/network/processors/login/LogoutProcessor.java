package com.dalveren.app.network.processors.login;

/**
 * The logout processor. Only its Handler, which the user graph builds and the React graph hands on
 * (ReactComponentImpl.logoutHandler()), is used yet.
 */
public class LogoutProcessor {

    /** Handles what the logout processor receives. No caller reads a member of it yet, so it holds nothing. */
    public static class Handler {
    }
}
