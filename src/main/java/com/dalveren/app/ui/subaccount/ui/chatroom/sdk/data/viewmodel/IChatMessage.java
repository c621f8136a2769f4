package com.dalveren.app.ui.subaccount.ui.chatroom.sdk.data.viewmodel;

/**
 * A message shown in the sub-account chat message list: the list finds a message by its id and
 * tells rows apart by the diff id.
 */
public interface IChatMessage {

    /** The server's message id; 0 while the message is not sent yet. */
    long getChatMessageId();

    /** What the list's diff compares to tell two rows apart; by default the message id. */
    default long getChatMessageDiffId() {
        return getChatMessageId();
    }
}
