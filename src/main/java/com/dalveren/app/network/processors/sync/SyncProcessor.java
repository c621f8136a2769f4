package com.dalveren.app.network.processors.sync;

import com.dalveren.app.data.store.SyncStateStore;
import com.dalveren.app.data.store.SyncTimeStore;
import com.dalveren.app.util.EventBus;

/**
 * Processes the sync state and time.
 * Only what the user graph hands it is here; the tree holds none of its packet handling yet.
 */
public class SyncProcessor {
    public final EventBus eventBus;
    public final SyncStateStore syncStateStore;
    public final SyncTimeStore syncTimeStore;

    public SyncProcessor(EventBus eventBus, SyncStateStore syncStateStore, SyncTimeStore syncTimeStore) {
        this.eventBus = eventBus;
        this.syncStateStore = syncStateStore;
        this.syncTimeStore = syncTimeStore;
    }
}
