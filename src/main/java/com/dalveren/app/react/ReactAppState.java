package com.dalveren.app.react;

/**
 * App-wide state handed between the native pages and the React host. pendingHomeUrl is the home
 * link ("home?apprl=...") that a page queues before sending a logged-out user to login, so the
 * user can be taken there once logged in.
 */
public final class ReactAppState {
    public static String pendingHomeUrl;

    private ReactAppState() {
    }
}
