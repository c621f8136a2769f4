package com.dalveren.sdk.modules.chat.internal;

/**
 * The signed-in user's chat, as the app's user graph provides it; the app hands the current one to
 * com.dalveren.sdk.modules.chat.ChatModule (chatInternal) whenever the user changes, and SDK views
 * act on a conversation only while one is set.
 */
public interface ChatModule {
}
