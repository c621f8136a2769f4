package com.dalveren.app.data.store;

/**
 * The ids of the user's conversations. No caller reads a member of it yet, so it holds nothing.
 */
public class ConversationIdListStore {
}
