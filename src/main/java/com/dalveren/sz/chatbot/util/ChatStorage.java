package com.dalveren.sz.chatbot.util;

import android.content.SharedPreferences;

import com.google.gson.reflect.TypeToken;
import com.dalveren.sdk.storage.type.PreferenceEntry;
import com.dalveren.sz.chatbot.entity.ChatLocalCacheEntity;

import java.util.Map;

/**
 * The bubble's cached sessions, one per user id, kept as one JSON entry of the chatbot's
 * preferences. ChatBot.resetSession clears the entry.
 */
public class ChatStorage {
    public final PreferenceEntry<Map<String, ChatLocalCacheEntity>> entry;

    public ChatStorage(SharedPreferences preferences) {
        entry = new PreferenceEntry<>(preferences, "chat_local_cache",
                new TypeToken<Map<String, ChatLocalCacheEntity>>() {}.getType());
    }

    /** The cached session of this user, or null when none is stored. */
    public ChatLocalCacheEntity getEntity(long userId) {
        Map<String, ChatLocalCacheEntity> cache = entry.get();
        return cache == null ? null : cache.get(String.valueOf(userId));
    }
}
