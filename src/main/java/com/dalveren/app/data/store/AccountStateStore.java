package com.dalveren.app.data.store;

/**
 * The account's state, one per user component. No caller reads a member of it yet, so it holds nothing.
 */
public class AccountStateStore {
}
