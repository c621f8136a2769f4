package com.dalveren.app.domain.interactor.chat;

/**
 * The send chat interactor of the user graph, which the React graph hands on (ReactComponentImpl.sendChatInteractor()).
 * No caller reads a member of it yet, so it holds nothing.
 */
public class SendChatInteractor {
}
