package com.dalveren.app.data.store;

/**
 * The user's state that the user state manager is given, one per user component. No caller reads a member of it yet, so it holds nothing.
 */
public class UserStateStore {
}
