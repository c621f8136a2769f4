package com.dalveren.protocol.shop;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

/**
 * Wire message of the ChatMsgFaqUnsupportedInput protocol type.
 */
public final class ChatMsgFaqUnsupportedInput extends Message {

    private static final long serialVersionUID = 0L;


    private ChatMsgFaqUnsupportedInput(Builder builder) {
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof ChatMsgFaqUnsupportedInput)) return false;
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

    public static final class Builder extends Message.Builder<ChatMsgFaqUnsupportedInput> {


        public Builder() {
        }

        public Builder(ChatMsgFaqUnsupportedInput message) {
            super(message);
            if (message == null) return;
        }

        @Override
        public ChatMsgFaqUnsupportedInput build() {
            return new ChatMsgFaqUnsupportedInput(this);
        }
    }
}
