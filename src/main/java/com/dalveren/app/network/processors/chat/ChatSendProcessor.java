package com.dalveren.app.network.processors.chat;

/**
 * The chat send processor. Only its Handler and ResponseHandler, which the user graph builds and the React graph hands on
 * (ReactComponentImpl.chatSendHandler(), ReactComponentImpl.chatSendResponseHandler()), are used yet.
 */
public class ChatSendProcessor {

    /** Handles what the chat send processor receives. No caller reads a member of it yet, so it holds nothing. */
    public static class Handler {
    }

    /** Handles the chat send processor's responses. No caller reads a member of it yet, so it holds nothing. */
    public static class ResponseHandler {
    }
}
