package com.dalveren.app.domain.interactor;

import com.dalveren.app.domain.interactor.BaseInteractor;
import com.dalveren.app.util.EventBus;

/**
 * The chat page's offer relay interactor (ChatConversationPresenter.chatOfferRelayInteractor); offer
 * dialog actions go through ui.chat2.ChatOfferRelay. The page only holds it and calls no member, so it
 * has no work of its own yet.
 */
public class ChatOfferRelayInteractor extends BaseInteractor {
    public ChatOfferRelayInteractor(EventBus eventBus) {
        super(eventBus);
    }
}
