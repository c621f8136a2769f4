package com.dalveren.app.ui.subaccount.domain.chatroom;

/**
 * The chat room sync interactor of the user graph, which the React graph hands on (ReactComponentImpl.chatRoomSyncInteractor()).
 * No caller reads a member of it yet, so it holds nothing.
 */
public class ChatRoomSyncInteractor {
}
