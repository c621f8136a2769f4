package com.dalveren.app.network.processors;

import com.dalveren.app.data.store.LegacyDataStore;
import com.dalveren.app.data.store.UserBriefStore;
import com.dalveren.app.util.EventBus;

/**
 * Processes user briefs sent by the server.
 * Only the dependencies that the user graph builds for it are here; the tree holds none of its
 * handling yet.
 */
public class BriefProcessor {
    /**
     * The event bus, the user's data store and the brief store.
     */
    public static class Dependencies {
        public final EventBus eventBus;
        public final LegacyDataStore dataStore;
        public final UserBriefStore userBriefStore;

        public Dependencies(EventBus eventBus, LegacyDataStore dataStore, UserBriefStore userBriefStore) {
            this.eventBus = eventBus;
            this.dataStore = dataStore;
            this.userBriefStore = userBriefStore;
        }
    }
}
