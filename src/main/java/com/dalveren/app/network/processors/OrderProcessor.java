package com.dalveren.app.network.processors;

/**
 * The order processor. Only its Handler, which the user graph builds and the React graph hands on
 * (ReactComponentImpl.orderHandler()), is used yet.
 */
public class OrderProcessor {

    /** Handles what the order processor receives. No caller reads a member of it yet, so it holds nothing. */
    public static class Handler {
    }
}
