package com.dalveren.app.network.processors.order;

/**
 * The order count processor. Only its Handler, which the user graph builds and the React graph hands on
 * (ReactComponentImpl.orderCountHandler()), is used yet.
 */
public class OrderCountProcessor {

    /** Handles what the order count processor receives. No caller reads a member of it yet, so it holds nothing. */
    public static class Handler {
    }
}
