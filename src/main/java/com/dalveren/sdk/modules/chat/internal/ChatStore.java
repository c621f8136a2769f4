package com.dalveren.sdk.modules.chat.internal;

import com.dalveren.sdk.util.GsonUtil;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The extra content that message handlers fetch for their messages (transfer details and the
 * like), kept as JSON under a handler-chosen key so that every view of the message reads the same
 * copy.
 */
public class ChatStore {
    private final Map<String, String> values = new ConcurrentHashMap<>();

    public void put(String key, Object value) {
        if (key == null) {
            return;
        }
        if (value == null) {
            values.remove(key);
        } else {
            values.put(key, GsonUtil.GSON.toJson(value));
        }
    }

    /** Stores a message's extra content; the same as {@link #put}. */
    public void updateMessageExtraContentValues(String key, Object value) {
        put(key, value);
    }

    /** The value stored under key as a clazz, or null when none is stored. */
    public <T> T get(String key, Class<T> clazz) {
        String json = key == null ? null : values.get(key);
        return json == null ? null : GsonUtil.GSON.fromJson(json, clazz);
    }

    /** Parses stored JSON text; null text gives null. */
    public <T> T fromJson(String json, Class<T> clazz) {
        return json == null ? null : GsonUtil.GSON.fromJson(json, clazz);
    }
}
