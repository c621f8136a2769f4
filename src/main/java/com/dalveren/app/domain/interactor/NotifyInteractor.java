package com.dalveren.app.domain.interactor;

import com.dalveren.app.util.EventBus;

/**
 * Interactor of the notify packets.
 * Only what the user graph builds it with is here; the tree holds none of its work yet.
 */
public class NotifyInteractor {
    public final EventBus eventBus;

    public NotifyInteractor(EventBus eventBus) {
        this.eventBus = eventBus;
    }
}
