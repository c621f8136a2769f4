package com.dalveren.app.data.store;

/**
 * The sync state that the sync processor is given, a new one for each processor. No caller reads a member of it yet, so it holds nothing.
 */
public class SyncStateStore {
}
