package com.dalveren.app.network.processors;

/**
 * The search processor. Only its Handler, which the user graph builds and the React graph hands on
 * (ReactComponentImpl.searchHandler()), is used yet.
 */
public class SearchProcessor {

    /** Handles what the search processor receives. No caller reads a member of it yet, so it holds nothing. */
    public static class Handler {
    }
}
