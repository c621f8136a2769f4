package com.dalveren.app.network.processors.extended;

/**
 * The extended info processor. Only its Handler, which the user graph builds and the React graph hands on
 * (ReactComponentImpl.extendedInfoHandler()), is used yet.
 */
public class ExtendedInfoProcessor {

    /** Handles what the extended info processor receives. No caller reads a member of it yet, so it holds nothing. */
    public static class Handler {
    }
}
