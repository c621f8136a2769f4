package com.dalveren.sdk.modules.chat;

import android.content.Context;

import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.squareup.wire.Message;

import java.io.IOException;

/**
 * A message type that a feature adds to the app's chat: its type id, how its body is decoded
 * from the stored bytes and from JSON, the views that show it, its display options, its text in
 * previews and its reply preview. Features register one with ChatModule.
 *
 * Each step has several names across the features; they are chained defaults, so a handler
 * overrides the one name it knows and the app reaches it through the first: decoding through
 * {@link #parseMessage(byte[])}, JSON through {@link #parseJson(JsonObject)}, views through
 * {@link #createLocalView(Context)} and {@link #createRemoteView(Context)}, options through
 * {@link #getOptions()}, text through {@link #getText(Message, boolean)}.
 */
public interface ChatModuleHandler {
    int getType();

    // region decoding

    default Message parseMessage(byte[] bytes) throws IOException {
        return decode(bytes);
    }

    default Message decode(byte[] bytes) throws IOException {
        return parseBytes(bytes);
    }

    default Message parseBytes(byte[] bytes) throws IOException {
        return decodeMessage(bytes);
    }

    default Message decodeMessage(byte[] bytes) throws IOException {
        return fromBytes(bytes);
    }

    default Message fromBytes(byte[] bytes) throws IOException {
        throw new IOException("No decoder for chat message type " + getType());
    }

    default Message parseJson(JsonObject json) throws JsonParseException {
        return parseMessage(json);
    }

    default Message parseMessage(JsonObject json) throws JsonParseException {
        return fromJson(json);
    }

    default Message fromJson(JsonObject json) throws JsonParseException {
        throw new JsonParseException("No JSON parser for chat message type " + getType());
    }

    default boolean isValid(Message message) {
        return isValidMessage(message);
    }

    default boolean isValidMessage(Message message) {
        return message != null;
    }

    // endregion

    // region views: local is the user's own message, remote the other side's

    default ChatMessageView<?> createLocalView(Context context) {
        return createSendView(context);
    }

    default ChatMessageView<?> createSendView(Context context) {
        return createOutgoingView(context);
    }

    default ChatMessageView<?> createOutgoingView(Context context) {
        return createSelfView(context);
    }

    default ChatMessageView<?> createSelfView(Context context) {
        return getLocalCell(context);
    }

    default ChatMessageView<?> getLocalCell(Context context) {
        return createSenderView(context);
    }

    default ChatMessageView<?> createSenderView(Context context) {
        return createView(context);
    }

    default ChatMessageView<?> createView(Context context) {
        return null;
    }

    default ChatMessageView<?> createRemoteView(Context context) {
        return createReceiveView(context);
    }

    default ChatMessageView<?> createReceiveView(Context context) {
        return createIncomingView(context);
    }

    default ChatMessageView<?> createIncomingView(Context context) {
        return createOtherView(context);
    }

    default ChatMessageView<?> createOtherView(Context context) {
        return getRemoteCell(context);
    }

    default ChatMessageView<?> getRemoteCell(Context context) {
        return createReceiverView(context);
    }

    default ChatMessageView<?> createReceiverView(Context context) {
        return createSimpleView(context);
    }

    default ChatMessageView<?> createSimpleView(Context context) {
        return null;
    }

    // endregion

    // region options

    default ChatMessageOptions getOptions() {
        return getMessageConfig();
    }

    default ChatMessageOptions getMessageConfig() {
        return getViewOption();
    }

    default ChatMessageOptions getViewOption() {
        return createViewOption();
    }

    default ChatMessageOptions createViewOption() {
        return new ChatMessageOptions.Builder().build();
    }

    // endregion

    // region texts

    /** The message's text in the chat list and notifications; isSelf when the user sent it. */
    default String getText(Message message, boolean isSelf) {
        return getPreviewText(message, isSelf);
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    default String getPreviewText(Message message, boolean isSelf) {
        if (this instanceof ChatSdkMessageHandler) {
            String text = ((ChatSdkMessageHandler) this).getPreviewText((Object) message, isSelf);
            if (text != null) {
                return text;
            }
        }
        return getSummary(message, isSelf);
    }

    default String getSummary(Message message, boolean isSelf) {
        return getPreviewText(message);
    }

    default String getPreviewText(Message message) {
        return "";
    }

    // endregion

    // region reply

    /** What a reply to this message shows; null when the message can't be replied to. */
    default ReplyPreview getReplyPreview(Message message) {
        return getLinkPreview(message);
    }

    default ReplyPreview getLinkPreview(Message message) {
        return null;
    }

    default boolean canReply(Message message) {
        return isReplyable(message);
    }

    default boolean isReplyable(Message message) {
        return getReplyPreview(message) != null;
    }

    // endregion
}
