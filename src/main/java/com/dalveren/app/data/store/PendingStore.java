package com.dalveren.app.data.store;

/**
 * The pending items' store of the user component. No caller reads a member of it yet, so it holds nothing.
 */
public class PendingStore {
}
