package com.dalveren.app.util;

import com.google.gson.JsonObject;

/**
 * Builds the extra data of chat-related requests. The friend phone lookup is its only caller: it
 * hands the (from_user_id, to_user_id) object, sent as its JSON text.
 */
public final class ChatRequestUtils {
    private ChatRequestUtils() {
    }

    public static String getFriendInfoRequest(JsonObject extra) {
        return extra == null ? "{}" : extra.toString();
    }
}
