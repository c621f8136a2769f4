package com.dalveren.sdk.modules.chat;

import com.squareup.wire.Message;

/**
 * A chat message as the chat SDK's message views see it: the parsed proto body in {@link #message}
 * and the chat row's fields, copied on by the host (see SdkMessageBubble) before the view binds.
 */
public class SdkMessage {

    /** The parsed proto body of the message. */
    public Message message;

    public long messageId;
    public String requestId;
    public long fromUserId;
    public long pchatId;
    public long conversationId;
    public int type;
    public String text;
    /** Send time in seconds. */
    public long time;
    public int opt;
    public int position;
    public int msgSrc;
    public String crmActivityId;
    public String sessionId;
    /** True when the logged-in user sent this message. */
    public boolean fromMe;
    /** True for biz chats (biz ids 2 and 3). */
    public boolean bizChat;
    public boolean isSeller;
    public boolean readOnly;
    public boolean isPreview;
    public boolean disableNavigation;
    public boolean flag;
    /** The stored chat info of the P2P chat (type 1051 only). */
    public Object chatInfo;
    /** Extra data a host hands to the view, such as an expiry time. */
    public Object extraData;
    /** The link found in the message text, set by the view that renders it. */
    public String linkUrl;
}
