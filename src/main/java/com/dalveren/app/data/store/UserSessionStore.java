package com.dalveren.app.data.store;

/**
 * The user's session, given to the account and login processors. No caller reads a member of it yet, so it holds nothing.
 */
public class UserSessionStore {
}
