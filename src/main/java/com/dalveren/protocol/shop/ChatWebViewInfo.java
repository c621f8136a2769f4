package com.dalveren.protocol.shop;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

/**
 * Wire message of the ChatWebViewInfo protocol type.
 */
public final class ChatWebViewInfo extends Message {

    private static final long serialVersionUID = 0L;

    public static final String DEFAULT_URL = "";

    @ProtoField(tag = 1, type = Datatype.STRING)
    public final String url;

    private ChatWebViewInfo(Builder builder) {
        this.url = builder.url;
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof ChatWebViewInfo)) return false;
        ChatWebViewInfo o = (ChatWebViewInfo) other;
        return equals(url, o.url);
    }

    @Override
    public int hashCode() {
        int result = hashCode;
        if (result == 0) {
            result = (url != null ? url.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<ChatWebViewInfo> {

        public String url;

        public Builder() {
        }

        public Builder(ChatWebViewInfo message) {
            super(message);
            if (message == null) return;
            this.url = message.url;
        }

        public Builder url(String url) {
            this.url = url;
            return this;
        }

        @Override
        public ChatWebViewInfo build() {
            return new ChatWebViewInfo(this);
        }
    }
}
