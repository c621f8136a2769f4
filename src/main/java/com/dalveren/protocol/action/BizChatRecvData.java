package com.dalveren.protocol.action;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

/**
 * Wire message of the BizChatRecvData protocol type.
 */
public final class BizChatRecvData extends Message {

    private static final long serialVersionUID = 0L;


    @ProtoField(tag = 1)
    public final ChatMsg chat_msg;

    private BizChatRecvData(Builder builder) {
        this.chat_msg = builder.chat_msg;
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof BizChatRecvData)) return false;
        BizChatRecvData o = (BizChatRecvData) other;
        return equals(chat_msg, o.chat_msg);
    }

    @Override
    public int hashCode() {
        int result = hashCode;
        if (result == 0) {
            result = (chat_msg != null ? chat_msg.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<BizChatRecvData> {

        public ChatMsg chat_msg;

        public Builder() {
        }

        public Builder(BizChatRecvData message) {
            super(message);
            if (message == null) return;
            this.chat_msg = message.chat_msg;
        }

        public Builder chat_msg(ChatMsg chat_msg) {
            this.chat_msg = chat_msg;
            return this;
        }

        @Override
        public BizChatRecvData build() {
            return new BizChatRecvData(this);
        }
    }
}
