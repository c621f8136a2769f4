package com.dalveren.app.network.processors.notification;

import com.dalveren.app.util.EventBus;

/**
 * Processes the notification sync.
 * Only what the user graph hands it is here; the tree holds none of its packet handling yet.
 */
public class NotificationSyncProcessor {
    public final EventBus eventBus;

    public NotificationSyncProcessor(EventBus eventBus) {
        this.eventBus = eventBus;
    }
}
