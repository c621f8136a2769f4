package com.dalveren.app.domain.interactor;

import com.dalveren.app.domain.interactor.BaseInteractor;
import com.dalveren.app.util.EventBus;

/**
 * The chat page's user relation interactor (ChatConversationPresenter.userRelationInteractor). The
 * page only holds it and calls no member, so it has no work of its own yet.
 */
public class UserRelationInteractor extends BaseInteractor {
    public UserRelationInteractor(EventBus eventBus) {
        super(eventBus);
    }
}
