package com.dalveren.protocol.shop;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

/**
 * Wire message of the ChatTextTranslated protocol type.
 */
public final class ChatTextTranslated extends Message {

    private static final long serialVersionUID = 0L;


    private ChatTextTranslated(Builder builder) {
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof ChatTextTranslated)) return false;
        return true;
    }

    @Override
    public int hashCode() {
        int result = hashCode;
        if (result == 0) {
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<ChatTextTranslated> {


        public Builder() {
        }

        public Builder(ChatTextTranslated message) {
            super(message);
            if (message == null) return;
        }

        @Override
        public ChatTextTranslated build() {
            return new ChatTextTranslated(this);
        }
    }
}
