package com.dalveren.sz.chatbot.network.task;

import com.dalveren.sz.chatbot.network.service.ChatService;

/**
 * The chatbot's message requests, made through the ChatService that ChatBotNetwork shares with the
 * other APIs.
 */
public class MessageApi {
    public final ChatService service;

    public MessageApi(ChatService service) {
        this.service = service;
    }
}
