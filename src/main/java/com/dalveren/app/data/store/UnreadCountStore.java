package com.dalveren.app.data.store;

/**
 * The unread counts built by UnreadCountStoreFactory. No caller reads a member of it yet, so it holds nothing.
 */
public class UnreadCountStore {
}
