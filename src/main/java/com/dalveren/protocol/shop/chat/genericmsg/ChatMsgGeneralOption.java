package com.dalveren.protocol.shop.chat.genericmsg;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

/**
 * Wire message of the ChatMsgGeneralOption protocol type.
 */
public final class ChatMsgGeneralOption extends Message {

    private static final long serialVersionUID = 0L;

    public static final String DEFAULT_TEXT = "";
    public static final String DEFAULT_PAYLOAD = "";
    public static final String DEFAULT_REQUEST_LIVE_AGENT = "";

    @ProtoField(tag = 1, type = Datatype.STRING)
    public final String text;

    @ProtoField(tag = 2, type = Datatype.STRING)
    public final String payload;

    @ProtoField(tag = 3, type = Datatype.STRING)
    public final String request_live_agent;

    @ProtoField(tag = 4, type = Datatype.INT32)
    public final Integer variant;

    private ChatMsgGeneralOption(Builder builder) {
        this.text = builder.text;
        this.payload = builder.payload;
        this.request_live_agent = builder.request_live_agent;
        this.variant = builder.variant;
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof ChatMsgGeneralOption)) return false;
        ChatMsgGeneralOption o = (ChatMsgGeneralOption) other;
        return equals(text, o.text)
                && equals(payload, o.payload)
                && equals(request_live_agent, o.request_live_agent)
                && equals(variant, o.variant);
    }

    @Override
    public int hashCode() {
        int result = hashCode;
        if (result == 0) {
            result = (text != null ? text.hashCode() : 0);
            result = result * 37 + (payload != null ? payload.hashCode() : 0);
            result = result * 37 + (request_live_agent != null ? request_live_agent.hashCode() : 0);
            result = result * 37 + (variant != null ? variant.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<ChatMsgGeneralOption> {

        public String text;
        public String payload;
        public String request_live_agent;
        public Integer variant;

        public Builder() {
        }

        public Builder(ChatMsgGeneralOption message) {
            super(message);
            if (message == null) return;
            this.text = message.text;
            this.payload = message.payload;
            this.request_live_agent = message.request_live_agent;
            this.variant = message.variant;
        }

        public Builder text(String text) {
            this.text = text;
            return this;
        }

        public Builder payload(String payload) {
            this.payload = payload;
            return this;
        }

        public Builder request_live_agent(String request_live_agent) {
            this.request_live_agent = request_live_agent;
            return this;
        }

        public Builder variant(Integer variant) {
            this.variant = variant;
            return this;
        }

        @Override
        public ChatMsgGeneralOption build() {
            return new ChatMsgGeneralOption(this);
        }
    }
}
