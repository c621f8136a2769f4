package com.dalveren.app.data.store;

/**
 * An id list cache of the user component. No caller reads a member of it yet, so it holds nothing.
 */
public class IdListCacheStore {
}
