package com.dalveren.app.network.processors;

import com.dalveren.app.data.store.UserBriefStore;
import com.dalveren.app.util.EventBus;

/**
 * Processes a user's brief.
 * Only the dependencies that the user graph builds for it are here; the tree holds none of its
 * handling yet.
 */
public class UserBriefProcessor {
    /**
     * The event bus and the brief store.
     */
    public static class UserBriefDeps {
        public final EventBus eventBus;
        public final UserBriefStore userBriefStore;

        public UserBriefDeps(EventBus eventBus, UserBriefStore userBriefStore) {
            this.eventBus = eventBus;
            this.userBriefStore = userBriefStore;
        }
    }
}
