package com.dalveren.sdk.modules.chat;

import com.squareup.wire.Message;

/** A handler whose hint (the conversation list's one-line summary) differs from its text. */
public interface SdkHintHandler {
    default String getHintText(Message message) {
        return getHintText(message, false);
    }

    default String getHintText(Message message, boolean isSelf) {
        return "";
    }
}
