package com.dalveren.app.network.processors.notification;

import com.dalveren.app.util.EventBus;

/**
 * Processes notification events.
 * Only what the user graph hands it is here; the tree holds none of its packet handling yet.
 */
public class NotificationEventProcessor {
    public final EventBus eventBus;

    public NotificationEventProcessor(EventBus eventBus) {
        this.eventBus = eventBus;
    }
}
