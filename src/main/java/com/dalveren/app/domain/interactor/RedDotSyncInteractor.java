package com.dalveren.app.domain.interactor;

import com.dalveren.app.util.EventBus;

/**
 * The red dot sync interactor that the user graph names. Nothing in the tree builds it, starts it
 * or reads a member of it, so it has no work of its own yet.
 */
public class RedDotSyncInteractor extends BaseInteractor {

    public RedDotSyncInteractor(EventBus eventBus) {
        super(eventBus);
    }
}
