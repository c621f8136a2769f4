package com.dalveren.app.domain.interactor;

import com.dalveren.app.util.EventBus;

/**
 * The chat list's session interactor: on tab 0, ChatListPresenter sets shouldRefresh, drops
 * cachedResult and runs execute(). No caller reads a result or listens for one, so it has no work
 * of its own yet; the two fields hold what the list sets.
 */
public class ChatSessionInteractor extends BaseInteractor {
    public boolean shouldRefresh;
    public Object cachedResult;

    public ChatSessionInteractor(EventBus eventBus) {
        super(eventBus);
    }
}
