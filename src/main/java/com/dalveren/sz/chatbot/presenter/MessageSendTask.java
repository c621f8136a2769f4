/*
 * Packs one ResponseMessage with its listener as a Callable, so handleResponse can run on an
 * executor. call returns null and throws if the listener is null.
 */
package com.dalveren.sz.chatbot.presenter;

import com.dalveren.sz.chatbot.entity.ResponseMessage;

import java.util.concurrent.Callable;

public final class MessageSendTask implements Callable {
    public final ChatPresenter.MessageListener listener;
    public final ResponseMessage message;

    public MessageSendTask(ChatPresenter.MessageListener listenerx, ResponseMessage messagex) {
        listener = listenerx;
        message = messagex;
    }

    @Override
    public final Object call() {
        listener.handleResponse(message);
        return null;
    }
}
