package com.dalveren.app.domain.interactor.chat;

/**
 * The chat list interactor of the user graph, which the React graph hands on (ReactComponentImpl.chatListInteractor()).
 * No caller reads a member of it yet, so it holds nothing.
 */
public class ChatListInteractor {
}
