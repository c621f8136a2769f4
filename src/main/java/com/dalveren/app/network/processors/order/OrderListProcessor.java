package com.dalveren.app.network.processors.order;

/**
 * The order list processor. Only its Handler, which the user graph builds and the React graph hands on
 * (ReactComponentImpl.orderListHandler()), is used yet.
 */
public class OrderListProcessor {

    /** Handles what the order list processor receives. No caller reads a member of it yet, so it holds nothing. */
    public static class Handler {
    }
}
