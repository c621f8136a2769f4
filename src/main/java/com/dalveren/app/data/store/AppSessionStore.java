package com.dalveren.app.data.store;

/**
 * The user component's app session store. No caller reads a member of it yet, so it holds nothing.
 */
public class AppSessionStore {
}
