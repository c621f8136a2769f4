package com.dalveren.sz.chatbot.entity;

/**
 * One reply of the chatbot server, handed to ChatPresenter.MessageListener.handleResponse by
 * MessageSendTask. It declares no field: none of its callers reads one.
 */
public class ResponseMessage {
}
