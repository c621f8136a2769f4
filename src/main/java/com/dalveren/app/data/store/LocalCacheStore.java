package com.dalveren.app.data.store;

/**
 * The application's local cache, which the user component takes from the application component. No caller reads a member of it yet, so it holds nothing.
 */
public class LocalCacheStore {
}
