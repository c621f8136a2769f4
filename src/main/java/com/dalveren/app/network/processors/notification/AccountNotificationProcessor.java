package com.dalveren.app.network.processors.notification;

/**
 * The account notification processor. Only its Handler, which the user graph builds and the React graph hands on
 * (ReactComponentImpl.accountNotificationHandler()), is used yet.
 */
public class AccountNotificationProcessor {

    /** Handles what the account notification processor receives. No caller reads a member of it yet, so it holds nothing. */
    public static class Handler {
    }
}
