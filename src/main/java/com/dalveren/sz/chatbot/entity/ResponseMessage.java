package com.dalveren.sz.chatbot.entity;

/**
 * One reply of the chatbot server, handed to ChatPresenter.MessageListener.handleResponse by
 * MessageSendTask. It declares no field yet: none of the first commit's callers reads one.
 */
public class ResponseMessage {
}
