package com.dalveren.sdk.modules.chat.internal;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/** An open chat room as the SDK sees it: its page view, its message list and its room id. */
public class ChatRoomContext {
    public final View view;
    public final RecyclerView recyclerView;
    public final long chatRoomId;

    public ChatRoomContext(Builder builder) {
        this.view = builder.view;
        this.recyclerView = builder.recyclerView;
        this.chatRoomId = builder.chatRoomId;
    }

    public static class Builder {
        public View view;
        public RecyclerView recyclerView;
        public long chatRoomId;

        public ChatRoomContext build() {
            return new ChatRoomContext(this);
        }
    }
}
