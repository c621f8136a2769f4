package com.dalveren.app.network.processors.chat;

/**
 * The chat processor. Only its Handler and ResponseHandler, which the user graph builds and the React graph hands on
 * (ReactComponentImpl.chatHandler(), ReactComponentImpl.chatResponseHandler()), are used yet.
 */
public class ChatProcessor {

    /** Handles what the chat processor receives. No caller reads a member of it yet, so it holds nothing. */
    public static class Handler {
    }

    /** Handles the chat processor's responses. No caller reads a member of it yet, so it holds nothing. */
    public static class ResponseHandler {
    }
}
