package com.dalveren.app.domain.interactor;

import com.dalveren.app.util.EventBus;

/**
 * The account interactor that the user graph keeps a provider slot for. Nothing in the tree builds
 * it, starts it or reads a member of it, so it has no work of its own yet.
 */
public class AccountInteractor extends BaseInteractor {

    public AccountInteractor(EventBus eventBus) {
        super(eventBus);
    }
}
