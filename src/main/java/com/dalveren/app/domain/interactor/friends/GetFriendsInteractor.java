package com.dalveren.app.domain.interactor.friends;

import com.dalveren.app.util.EventBus;

/**
 * Interactor that fetches the user's friends.
 * Only what the user graph builds it with is here; the tree holds none of its work yet.
 */
public class GetFriendsInteractor {
    public final EventBus eventBus;

    public GetFriendsInteractor(EventBus eventBus) {
        this.eventBus = eventBus;
    }
}
