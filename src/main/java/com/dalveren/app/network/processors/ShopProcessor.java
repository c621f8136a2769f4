package com.dalveren.app.network.processors;

/**
 * The shop processor. Only its Handler, which the user graph builds and the React graph hands on
 * (ReactComponentImpl.shopHandler()), is used yet.
 */
public class ShopProcessor {

    /** Handles what the shop processor receives. No caller reads a member of it yet, so it holds nothing. */
    public static class Handler {
    }
}
