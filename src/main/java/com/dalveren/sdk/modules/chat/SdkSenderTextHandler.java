package com.dalveren.sdk.modules.chat;

import com.squareup.wire.Message;

/**
 * A handler whose preview text names the other side of the conversation. The app calls
 * {@link #getSenderText}; the other names are chained to it, ending in the handler's plain
 * preview text.
 */
public interface SdkSenderTextHandler {
    default String getSenderText(Message message, boolean isSelf, SdkSenderHolder holder) {
        return getSummaryText(message, isSelf, holder);
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    default String getSummaryText(Message message, boolean isSelf, SdkSenderHolder holder) {
        if (this instanceof ChatSdkMessageHandler) {
            String text = ((ChatSdkMessageHandler) this).getSummaryText((Object) message, isSelf, holder);
            if (text != null) {
                return text;
            }
        }
        return getPreviewText(message, isSelf, holder);
    }

    default String getPreviewText(Message message, boolean isSelf, SdkSenderHolder holder) {
        return this instanceof ChatModuleHandler ? ((ChatModuleHandler) this).getPreviewText(message, isSelf) : "";
    }
}
