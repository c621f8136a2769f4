package com.dalveren.app.network.processors;

/**
 * The tracking processor. Only its Handler, which the user graph builds and the React graph hands on
 * (ReactComponentImpl.trackingHandler()), is used yet.
 */
public class TrackingProcessor {

    /** Handles what the tracking processor receives. No caller reads a member of it yet, so it holds nothing. */
    public static class Handler {
    }
}
