package com.dalveren.app.network.processors;

import com.dalveren.app.util.EventBus;

/**
 * Processes server events and posts them on the event bus.
 * Only the dependencies that the user graph builds for it are here; the tree holds none of its
 * handling yet.
 */
public class EventProcessor {
    /**
     * The event bus the processor posts to.
     */
    public static class Dependencies {
        public final EventBus eventBus;

        public Dependencies(EventBus eventBus) {
            this.eventBus = eventBus;
        }
    }
}
