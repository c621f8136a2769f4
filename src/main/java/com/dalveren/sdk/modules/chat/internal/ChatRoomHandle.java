package com.dalveren.sdk.modules.chat.internal;

/** A chat room registered with the SDK while its page is open. */
public class ChatRoomHandle {
    public final ChatRoomContext context;

    public ChatRoomHandle(ChatRoomContext context) {
        this.context = context;
    }
}
