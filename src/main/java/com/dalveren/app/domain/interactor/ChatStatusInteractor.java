package com.dalveren.app.domain.interactor;

import com.dalveren.app.domain.interactor.BaseInteractor;
import com.dalveren.app.util.EventBus;

/**
 * The chat list's status interactor (ChatListPresenter.chatStatusInteractor). The list only holds it
 * and calls no member, so it has no work of its own yet.
 */
public class ChatStatusInteractor extends BaseInteractor {
    public ChatStatusInteractor(EventBus eventBus) {
        super(eventBus);
    }
}
