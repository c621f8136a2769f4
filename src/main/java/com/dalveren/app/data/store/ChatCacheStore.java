package com.dalveren.app.data.store;

/**
 * The chat cache that the chat unread helpers share, one per user component. No caller reads a member of it yet, so it holds nothing.
 */
public class ChatCacheStore {
}
