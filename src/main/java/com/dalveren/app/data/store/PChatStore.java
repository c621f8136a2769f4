package com.dalveren.app.data.store;

import com.dalveren.app.database.orm.bean.chatP2P.DBChat;

/**
 * The one-to-one conversations (see {@link ChatP2PStore}), looked up by the user chatted with.
 */
public class PChatStore extends ChatP2PStore {
    /** The conversation with the user, or null. */
    public DBChat getChatForUser(long userId) {
        return findChatById(userId);
    }

    /** The conversation with this id, or null. */
    public DBChat getChat(long chatId) {
        return getChatById(chatId);
    }
}
