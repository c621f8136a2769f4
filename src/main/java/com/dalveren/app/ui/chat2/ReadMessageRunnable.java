/*
 * Carries one message and the swipe callback. When run, it makes that message the conversation
 * presenter's reply target, then posts a GetDbChatMessageData request with the message id and a
 * true flag to the presenter's interactor. The presenter is reached through the callback's
 * controller holder at run time and is not stored at construction.
 */
package com.dalveren.app.ui.chat2;

import com.dalveren.app.data.viewmodel.chat.ChatMessage;
import com.dalveren.app.domain.interactor.base.BaseInteractor2;
import com.dalveren.app.domain.interactor.chat.GetDbChatMessageInteractor;

public final class ReadMessageRunnable implements Runnable {

    public final ChatMessage message;
    public final ChatSwipeReplyCallback callback;

    public ReadMessageRunnable(ChatMessage message,
        ChatSwipeReplyCallback callback) {
        this.message = message;
        this.callback = callback;
    }

    @Override
    public final void run() {
        ControllerHolder actions = callback.swipeControllerActions;
        ChatMessage chatMessage = message;
        ChatConversationPresenter presenter = actions.controller.listener;
        presenter.setReplyMessage(chatMessage);
        BaseInteractor2 interactor = presenter.getGetDbChatMessageInteractor();
        long messageId = chatMessage.getMessageId();
        interactor.post2(new GetDbChatMessageInteractor.GetDbChatMessageData(messageId, true));
    }
}
