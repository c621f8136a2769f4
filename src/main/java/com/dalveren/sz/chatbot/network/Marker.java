package com.dalveren.sz.chatbot.network;

/**
 * Marker interface with no methods: ChatBotNetwork takes one beside its config and does not read
 * it.
 */
public interface Marker {
}
