package com.dalveren.app.data.store;

/**
 * The user's cache, one per user component. No caller reads a member of it yet, so it holds nothing.
 */
public class UserCacheStore {
}
