package com.dalveren.app.data.store;

/**
 * The user-scoped store, one per user component. No caller reads a member of it yet, so it holds nothing.
 */
public class UserScopeStore {
}
