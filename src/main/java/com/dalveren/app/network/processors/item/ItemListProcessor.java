package com.dalveren.app.network.processors.item;

/**
 * The item list processor. Only its Handler, which the user graph builds and the React graph hands on
 * (ReactComponentImpl.itemListHandler()), is used yet.
 */
public class ItemListProcessor {

    /** Handles what the item list processor receives. No caller reads a member of it yet, so it holds nothing. */
    public static class Handler {
    }
}
