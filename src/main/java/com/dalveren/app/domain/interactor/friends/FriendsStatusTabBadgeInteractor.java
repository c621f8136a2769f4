package com.dalveren.app.domain.interactor.friends;

import com.dalveren.app.domain.interactor.BaseInteractor;
import com.dalveren.app.util.EventBus;

/**
 * The legacy (pre friend SDK) update of the friends status tab badge, that
 * FriendsManager.updateFriendsStatusTabBadge starts when the new friend SDK is off. Its callers only
 * call execute() and nothing builds it yet, so it has no work of its own.
 */
public class FriendsStatusTabBadgeInteractor extends BaseInteractor {
    public FriendsStatusTabBadgeInteractor(EventBus eventBus) {
        super(eventBus);
    }
}
