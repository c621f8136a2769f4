package com.dalveren.app.data.store;

/**
 * The contacts' cache built by ContactCacheStoreFactory. No caller reads a member of it yet, so it holds nothing.
 */
public class ContactCacheStore {
}
