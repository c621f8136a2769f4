package com.dalveren.app.network.processors.order;

/**
 * The order detail processor. Only its Handler, which the user graph builds and the React graph hands on
 * (ReactComponentImpl.orderDetailHandler()), is used yet.
 */
public class OrderDetailProcessor {

    /** Handles what the order detail processor receives. No caller reads a member of it yet, so it holds nothing. */
    public static class Handler {
    }
}
