package com.dalveren.app.network.processors.chat;

/**
 * The chat history processor. Only its Handler, which the user graph builds and the React graph hands on
 * (ReactComponentImpl.chatHistoryHandler()), is used yet.
 */
public class ChatHistoryProcessor {

    /** Handles what the chat history processor receives. No caller reads a member of it yet, so it holds nothing. */
    public static class Handler {
    }
}
