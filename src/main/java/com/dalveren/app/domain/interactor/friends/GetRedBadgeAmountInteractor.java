package com.dalveren.app.domain.interactor.friends;

import com.ixtefen.android.appkit.eventbus.BusEvent;
import com.dalveren.app.domain.interactor.BaseInteractor;
import com.dalveren.app.util.EventBus;
import com.dalveren.app.util.friends.FriendsManager;
import com.dalveren.friendcommon.external.decouple_api.FacebookFriendApi;

/**
 * The legacy (pre friend SDK) red badge of the chat list's friends tab: asks the friends relation
 * service for the amount and posts it as CHAT_LIST_STATUS_TAB_RED_DOT_UPDATE, which
 * FriendsBadgeEventHandler reads as an Int. Without the service the amount is 0.
 */
public class GetRedBadgeAmountInteractor extends BaseInteractor {
    public GetRedBadgeAmountInteractor(EventBus eventBus) {
        super(eventBus);
    }

    @Override
    protected void onExecute() {
        FacebookFriendApi relationService = FriendsManager.INSTANCE.getRelationService();
        int amount = relationService != null ? relationService.getRedBadgeAmount(false) : 0;
        eventBus.notifyEvent("CHAT_LIST_STATUS_TAB_RED_DOT_UPDATE", new BusEvent(amount));
    }
}
