package com.dalveren.sz.chatbot.network.task;

import com.dalveren.sz.chatbot.network.service.ChatService;

/**
 * The chatbot's session requests, made through the ChatService that ChatBotNetwork shares with the
 * other APIs.
 */
public class SessionApi {
    public final ChatService service;

    public SessionApi(ChatService service) {
        this.service = service;
    }
}
