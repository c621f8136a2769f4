package com.dalveren.app.domain.interactor.chat;

import com.dalveren.app.domain.interactor.BaseInteractor;
import com.dalveren.app.util.EventBus;

/**
 * The chat page's shop user detail fetcher (ChatConversationPresenter.shopUserDetailFetcher); the
 * page fetches shop and user details itself (fetchShopOrUser). It only holds this one and calls no
 * member, so it has no work of its own yet.
 */
public class ShopUserDetailFetcher extends BaseInteractor {
    public ShopUserDetailFetcher(EventBus eventBus) {
        super(eventBus);
    }
}
