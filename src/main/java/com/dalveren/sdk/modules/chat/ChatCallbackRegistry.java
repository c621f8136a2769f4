package com.dalveren.sdk.modules.chat;

import com.dalveren.sdk.modules.chat.callback.ChatMessageCallback;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The app's tap callbacks for SDK message views, keyed by message type; the app fills it at start
 * and a message view looks its type up when tapped.
 */
public final class ChatCallbackRegistry {
    public static final Map<Integer, ChatMessageCallback> callbacks = new ConcurrentHashMap<>();

    private ChatCallbackRegistry() {
    }
}
