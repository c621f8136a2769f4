package com.dalveren.protocol.shop.chat.genericmsg;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import java.util.Collections;
import java.util.List;

/**
 * Wire message of the ChatBundleMessage protocol type.
 */
public final class ChatBundleMessage extends Message {

    private static final long serialVersionUID = 0L;

    public static final Integer DEFAULT_TYPE = 0;
    public static final List<Long> DEFAULT_MESSAGE_IDS = Collections.emptyList();

    @ProtoField(tag = 1, type = Datatype.INT32)
    public final Integer type;

    @ProtoField(tag = 2, type = Datatype.INT64, label = Label.REPEATED)
    public final List<Long> message_ids;

    private ChatBundleMessage(Builder builder) {
        this.type = builder.type;
        this.message_ids = immutableCopyOf(builder.message_ids);
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof ChatBundleMessage)) return false;
        ChatBundleMessage o = (ChatBundleMessage) other;
        return equals(type, o.type)
                && equals(message_ids, o.message_ids);
    }

    @Override
    public int hashCode() {
        int result = hashCode;
        if (result == 0) {
            result = (type != null ? type.hashCode() : 0);
            result = result * 37 + (message_ids != null ? message_ids.hashCode() : 1);
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<ChatBundleMessage> {

        public Integer type;
        public List<Long> message_ids;

        public Builder() {
        }

        public Builder(ChatBundleMessage message) {
            super(message);
            if (message == null) return;
            this.type = message.type;
            this.message_ids = copyOf(message.message_ids);
        }

        public Builder type(Integer type) {
            this.type = type;
            return this;
        }

        public Builder message_ids(List<Long> message_ids) {
            this.message_ids = checkForNulls(message_ids);
            return this;
        }

        @Override
        public ChatBundleMessage build() {
            return new ChatBundleMessage(this);
        }
    }
}
