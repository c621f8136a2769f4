package com.dalveren.app.network.processors.item;

/**
 * The item detail processor. Only its Handler, which the user graph builds and the React graph hands on
 * (ReactComponentImpl.itemDetailHandler()), is used yet.
 */
public class ItemDetailProcessor {

    /** Handles what the item detail processor receives. No caller reads a member of it yet, so it holds nothing. */
    public static class Handler {
    }
}
