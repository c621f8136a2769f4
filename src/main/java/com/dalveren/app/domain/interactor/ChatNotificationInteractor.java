package com.dalveren.app.domain.interactor;

import com.dalveren.app.domain.interactor.BaseInteractor;
import com.dalveren.app.util.EventBus;

/**
 * The chat page's notification interactor (ChatConversationPresenter.chatNotificationInteractor).
 * The page only holds it and calls no member, so it has no work of its own yet.
 */
public class ChatNotificationInteractor extends BaseInteractor {
    public ChatNotificationInteractor(EventBus eventBus) {
        super(eventBus);
    }
}
