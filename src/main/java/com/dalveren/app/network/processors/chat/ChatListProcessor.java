package com.dalveren.app.network.processors.chat;

/**
 * The chat list processor. Only its Handler, which the user graph builds and the React graph hands on
 * (ReactComponentImpl.chatListHandler()), is used yet.
 */
public class ChatListProcessor {

    /** Handles what the chat list processor receives. No caller reads a member of it yet, so it holds nothing. */
    public static class Handler {
    }
}
