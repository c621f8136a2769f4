package com.dalveren.sdk.modules.chat;

import com.dalveren.sdk.modules.chat.models.ChatbotUserMessage;

import okio.ByteString;

/** The app's side of a chatbot message an SDK view sends: the visible message and its payload. */
public interface ChatMessageListener {
    void onMessage(ChatbotUserMessage message, ByteString params);
}
