package com.dalveren.app.domain.interactor;

import com.dalveren.app.util.EventBus;

/**
 * The chat list's registration interactor: ChatListPresenter runs execute() each time the list
 * binds its events. No caller reads a result or listens for one, so it has no work of its own yet.
 */
public class ChatRegistrationInteractor extends BaseInteractor {
    public ChatRegistrationInteractor(EventBus eventBus) {
        super(eventBus);
    }
}
