package com.dalveren.app.domain.interactor.chat;

import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.domain.interactor.BaseInteractor;
import com.dalveren.app.util.EventBus;
import com.dalveren.plugins.chatinterface.Result2;
import com.ixtefen.android.appkit.eventbus.BusEvent;
import com.ixtefen.android.appkit.eventbus.EventBusManager;

/**
 * The chat page's shop user detail fetcher (ChatConversationPresenter.shopUserDetailFetcher): the
 * chat partner's shop (shopId) and its owner, as the chat plug-in's ShopUserDetailProvider fetches
 * them, posted as GET_CHAT_SHOP_USER_DETAIL; the page's "+" options read it. A failed fetch posts
 * nothing.
 */
public class ShopUserDetailFetcher extends BaseInteractor {
    public long shopId;

    public ShopUserDetailFetcher(EventBus eventBus) {
        super(eventBus);
    }

    @Override
    protected void onExecute() {
        Result2<?> result = ShopeeApplication.get().appSession.shopUserDetailProvider().fetchShopUserDetail(shopId);
        if (result instanceof Result2.Success) {
            EventBusManager.post("GET_CHAT_SHOP_USER_DETAIL", new BusEvent(((Result2.Success<?>) result).getData()),
                    EventBusManager.BusType.NETWORK_BUS);
        }
    }
}
