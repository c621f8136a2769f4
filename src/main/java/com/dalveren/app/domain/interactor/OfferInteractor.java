package com.dalveren.app.domain.interactor;

import com.dalveren.app.data.store.ChatMessageStore;
import com.dalveren.app.data.store.UserShopInfoStore;
import com.dalveren.app.domain.interactor.offer.MakeOfferInteractor;
import com.dalveren.app.util.EventBus;
import com.dalveren.plugins.accountfacade.data.model.UserInfo;

/**
 * The offer interactor of the web page presenter, wrapping a MakeOfferInteractor. Offer replies
 * from chat cells go through ReplyOfferDispatcher. Its callers (the web, React and profile
 * graphs) only build it and hand it on; none starts it or reads a member, so it keeps what the
 * graph gives it and has no work of its own yet.
 */
public class OfferInteractor extends BaseInteractor {
    public final ChatMessageStore chatMessageStore;
    public final UserShopInfoStore userShopInfoStore;
    public final MakeOfferInteractor makeOfferInteractor;
    public final UserInfo userInfo;

    public OfferInteractor(EventBus eventBus, ChatMessageStore chatMessageStore, UserShopInfoStore userShopInfoStore, MakeOfferInteractor makeOfferInteractor, UserInfo userInfo) {
        super(eventBus);
        this.chatMessageStore = chatMessageStore;
        this.userShopInfoStore = userShopInfoStore;
        this.makeOfferInteractor = makeOfferInteractor;
        this.userInfo = userInfo;
    }
}
