package com.dalveren.app.data.store;

/**
 * The chat drafts' store built by ChatDraftStoreFactory. No caller reads a member of it yet, so it holds nothing.
 */
public class ChatDraftStore {
}
