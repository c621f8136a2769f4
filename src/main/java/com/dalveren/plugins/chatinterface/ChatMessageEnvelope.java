/*
 * Holds an immutable pair of a nullable Integer key and a Gson JsonObject payload, both assigned
 * once by the constructor.
 */
package com.dalveren.plugins.chatinterface;

import com.google.gson.JsonObject;

public final class ChatMessageEnvelope {

    /**
     * 消息 key。
     */
    public final Integer key;

    /**
     * 消息 payload 内容。
     */
    public final JsonObject payload;

    /**
     * 构造函数。
     */
    public ChatMessageEnvelope(Integer key, JsonObject payload) {
        this.key = key;
        this.payload = payload;
    }

}
