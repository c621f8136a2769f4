package com.dalveren.app.network.processors;

import com.dalveren.app.util.EventBus;

/**
 * Processes notify packets.
 * Only the dependencies that the user graph builds for it are here; the tree holds none of its
 * handling yet.
 */
public class NotifyProcessor {
    /**
     * The event bus the processor posts to.
     */
    public static class NotifyDeps {
        public final EventBus eventBus;

        public NotifyDeps(EventBus eventBus) {
            this.eventBus = eventBus;
        }
    }
}
