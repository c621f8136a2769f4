package com.dalveren.app.domain.interactor.chat;

/**
 * The load chat interactor of the user graph, which the React graph hands on (ReactComponentImpl.loadChatInteractor()).
 * No caller reads a member of it yet, so it holds nothing.
 */
public class LoadChatInteractor {
}
