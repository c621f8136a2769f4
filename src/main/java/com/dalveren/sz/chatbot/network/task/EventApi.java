package com.dalveren.sz.chatbot.network.task;

import com.dalveren.sz.chatbot.network.service.ChatService;

/**
 * The chatbot's event requests, made through the ChatService that ChatBotNetwork shares with the
 * other APIs.
 */
public class EventApi {
    public final ChatService service;

    public EventApi(ChatService service) {
        this.service = service;
    }
}
