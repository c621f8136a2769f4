package com.dalveren.sdk.modules.chat.internal;

/** The user graph's dispatcher of chat events to the SDK, one per signed-in user. */
public class ChatEventDispatcher {
}
