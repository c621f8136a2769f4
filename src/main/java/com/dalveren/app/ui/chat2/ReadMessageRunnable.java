package com.dalveren.app.ui.chat2;

import com.dalveren.app.data.viewmodel.chat.ChatMessage;
import com.dalveren.app.domain.interactor.base.BaseInteractor2;
import com.dalveren.app.domain.interactor.chat.GetDbChatMessageInteractor;

/**
 * Sets the swiped message as the presenter's reply target, then asks the DB interactor to load
 * that message by id.
 */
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
        SwipeControllerActions actions = callback.swipeControllerActions;
        ChatMessage chatMessage = message;
        ChatPresenter presenter = actions.chatView.presenter;
        // The reply target is assigned before the lookup is posted, so it is already set when the
        // request is queued.
        presenter.replyingMessage = chatMessage;
        BaseInteractor2 interactor = presenter.getDbChatMessageInteractor;
        long messageId = chatMessage.getMessageId();
        interactor.post2(new GetDbChatMessageInteractor.Data(messageId, true));
    }
}
