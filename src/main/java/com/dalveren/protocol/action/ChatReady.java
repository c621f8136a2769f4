package com.dalveren.protocol.action;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import java.util.Collections;
import java.util.List;

/**
 * Wire message of the ChatReady protocol type.
 */
public final class ChatReady extends Message {

    private static final long serialVersionUID = 0L;

    public static final String DEFAULT_INAPP_TIMESTAMP = "";
    public static final String DEFAULT_REQUESTID = "";
    public static final Long DEFAULT_LAST_MSGID = 0L;
    public static final List<Integer> DEFAULT_BIZ_IDS = Collections.emptyList();
    public static final Boolean DEFAULT_NO_NEED_CHAT = false;

    @ProtoField(tag = 1, type = Datatype.STRING)
    public final String inapp_timestamp;

    @ProtoField(tag = 2, type = Datatype.STRING)
    public final String requestid;

    @ProtoField(tag = 3, type = Datatype.INT64)
    public final Long last_msgid;

    @ProtoField(tag = 4, type = Datatype.INT32, label = Label.REPEATED)
    public final List<Integer> biz_ids;

    @ProtoField(tag = 5, type = Datatype.BOOL)
    public final Boolean no_need_chat;

    private ChatReady(Builder builder) {
        this.inapp_timestamp = builder.inapp_timestamp;
        this.requestid = builder.requestid;
        this.last_msgid = builder.last_msgid;
        this.biz_ids = immutableCopyOf(builder.biz_ids);
        this.no_need_chat = builder.no_need_chat;
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof ChatReady)) return false;
        ChatReady o = (ChatReady) other;
        return equals(inapp_timestamp, o.inapp_timestamp)
                && equals(requestid, o.requestid)
                && equals(last_msgid, o.last_msgid)
                && equals(biz_ids, o.biz_ids)
                && equals(no_need_chat, o.no_need_chat);
    }

    @Override
    public int hashCode() {
        int result = hashCode;
        if (result == 0) {
            result = (inapp_timestamp != null ? inapp_timestamp.hashCode() : 0);
            result = result * 37 + (requestid != null ? requestid.hashCode() : 0);
            result = result * 37 + (last_msgid != null ? last_msgid.hashCode() : 0);
            result = result * 37 + (biz_ids != null ? biz_ids.hashCode() : 1);
            result = result * 37 + (no_need_chat != null ? no_need_chat.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<ChatReady> {

        public String inapp_timestamp;
        public String requestid;
        public Long last_msgid;
        public List<Integer> biz_ids;
        public Boolean no_need_chat;

        public Builder() {
        }

        public Builder(ChatReady message) {
            super(message);
            if (message == null) return;
            this.inapp_timestamp = message.inapp_timestamp;
            this.requestid = message.requestid;
            this.last_msgid = message.last_msgid;
            this.biz_ids = copyOf(message.biz_ids);
            this.no_need_chat = message.no_need_chat;
        }

        public Builder inapp_timestamp(String inapp_timestamp) {
            this.inapp_timestamp = inapp_timestamp;
            return this;
        }

        public Builder requestid(String requestid) {
            this.requestid = requestid;
            return this;
        }

        public Builder last_msgid(Long last_msgid) {
            this.last_msgid = last_msgid;
            return this;
        }

        public Builder biz_ids(List<Integer> biz_ids) {
            this.biz_ids = checkForNulls(biz_ids);
            return this;
        }

        public Builder no_need_chat(Boolean no_need_chat) {
            this.no_need_chat = no_need_chat;
            return this;
        }

        @Override
        public ChatReady build() {
            return new ChatReady(this);
        }
    }
}
