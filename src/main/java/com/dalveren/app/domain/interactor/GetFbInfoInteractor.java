package com.dalveren.app.domain.interactor;

import com.dalveren.app.util.EventBus;

/**
 * The Facebook info interactor of the social accounts screen. Its caller
 * (SocialAccountsPresenter.loadFacebookUserId) sets the Facebook user id and calls execute();
 * nothing in the tree sends a Facebook info request or listens for its answer, so it keeps the id
 * and has no work of its own yet.
 */
public class GetFbInfoInteractor extends BaseInteractor {
    public String userId;

    public GetFbInfoInteractor(EventBus eventBus) {
        super(eventBus);
    }
}
