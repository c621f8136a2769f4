package com.dalveren.app.data.store;

/**
 * The user's recent searches. No caller reads a member of it yet, so it holds nothing.
 */
public class RecentSearchStore {
}
