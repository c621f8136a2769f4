package com.dalveren.sdk.modules.chat.internal;

/** The user graph's client of the chat SDK, one per signed-in user. */
public class ChatSdkClient {
}
