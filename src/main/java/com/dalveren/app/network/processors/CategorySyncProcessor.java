package com.dalveren.app.network.processors;

import com.dalveren.app.data.store.CategoryStore;
import com.dalveren.app.util.EventBus;

/**
 * Processes the category sync.
 * Only the dependencies that the user graph builds for it are here; the tree holds none of its
 * handling yet.
 */
public class CategorySyncProcessor {
    /**
     * The event bus and the category store.
     */
    public static class Dependencies {
        public final EventBus eventBus;
        public final CategoryStore categoryStore;

        public Dependencies(EventBus eventBus, CategoryStore categoryStore) {
            this.eventBus = eventBus;
            this.categoryStore = categoryStore;
        }
    }
}
