package com.dalveren.sdk.modules.chat;

import com.dalveren.sdk.modules.chat.models.ChatbotUserMessage;
import com.squareup.wire.Message;

import okio.ByteString;

/**
 * The app's side of the messages SDK views send: a chatbot pick (the visible message and its
 * payload), or a message of a registered SDK type (its proto body) into a conversation. A listener
 * that does not take the second kind drops it, as the sender does while no listener is set.
 */
public interface ChatMessageListener {
    void onMessage(ChatbotUserMessage message, ByteString params);

    default void onMessage(long conversationId, int type, Message content) {
    }
}
