package com.dalveren.app.network.processors.extended;

/**
 * The extended config processor. Only its Handler, which the user graph builds and the React graph hands on
 * (ReactComponentImpl.extendedConfigHandler()), is used yet.
 */
public class ExtendedConfigProcessor {

    /** Handles what the extended config processor receives. No caller reads a member of it yet, so it holds nothing. */
    public static class Handler {
    }
}
