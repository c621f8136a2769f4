package com.dalveren.app.network.processors;

/**
 * The cart processor. Only its Handler, which the user graph builds and the React graph hands on
 * (ReactComponentImpl.cartHandler()), is used yet.
 */
public class CartProcessor {

    /** Handles what the cart processor receives. No caller reads a member of it yet, so it holds nothing. */
    public static class Handler {
    }
}
