package com.dalveren.app.domain.interactor.chat.helper;

/**
 * The chat helper of the user graph, which the React graph hands on (ReactComponentImpl.chatHelper()).
 * No caller reads a member of it yet, so it holds nothing.
 */
public class ChatHelper {
}
