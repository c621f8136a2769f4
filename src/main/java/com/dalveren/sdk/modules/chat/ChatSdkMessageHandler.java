package com.dalveren.sdk.modules.chat;

import com.squareup.wire.Message;

import java.util.Map;

/**
 * A handler whose messages carry content fetched apart from the message (transfer details and the
 * like): the app hands it each page of its messages, by message id, so that it can load what its
 * views will show, and gives it its texts typed as its own message class.
 */
public interface ChatSdkMessageHandler<T> {

    /** The messages of this handler's type on a page the app loaded; null when there are none. */
    @SuppressWarnings("unchecked")
    default void applyMessages(Map<Long, ? extends Message> messages) {
        preloadMessages((Map<Long, T>) messages);
    }

    /** The messages of this handler's type that the server just pushed. */
    default void onServerNewSDKMessages(Map<Long, ? extends Message> messages) {
        applyMessages(messages);
    }

    default void preloadMessages(Map<Long, T> messages) {
        prefetchDetails(messages);
    }

    default void prefetchDetails(Map<Long, T> messages) {
    }

    /** The message's preview text, or null to use the handler's plain one. */
    default String getPreviewText(T message, boolean isSelf) {
        return null;
    }

    /** The message's text naming the other side, or null to use the plain one. */
    default String getSummaryText(T message, boolean isSelf, SdkSenderHolder holder) {
        return null;
    }
}
