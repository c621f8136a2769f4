package com.dalveren.sz.chatbot.network.service;

/**
 * The chatbot server's Retrofit service, built by ChatBotNetwork and shared by its message, event
 * and session APIs. It declares no endpoint: none of its callers names one.
 */
public interface ChatService {
}
