/*
 * Immutable Wire protobuf message for a response with an integer interaction type, two opaque byte
 * payloads and a preview string. A Builder collects the four values, each of which may stay null
 * to mean absent, and build() passes the builder to the private constructor, which fixes them in
 * final fields. equals and hashCode work over the same four fields in the same order, and the hash
 * is cached once computed.
 */
package com.dalveren.protocol.shop.chat.genericmsg;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import okio.ByteString;

public final class ChatMsgFaqBotResponseMessage extends Message {

    private static final long serialVersionUID = 0L;

    @ProtoField(tag = 1, type = Datatype.INT32)
    public final Integer interaction_type;

    /**
     * ByteString values are immutable, so the message and its builder can hold the same instance
     * without either seeing later changes to the bytes.
     */
    @ProtoField(tag = 2, type = Datatype.BYTES)
    public final ByteString msg_content;

    @ProtoField(tag = 3, type = Datatype.BYTES)
    public final ByteString pass_through_data;

    @ProtoField(tag = 4, type = Datatype.STRING)
    public final String preview_text;

    static {
        ByteString empty = ByteString.EMPTY;
    }

    private ChatMsgFaqBotResponseMessage(ChatMsgFaqBotResponseMessage.Builder builder) {
        this.interaction_type = builder.interaction_type;
        this.msg_content = builder.msg_content;
        this.pass_through_data = builder.pass_through_data;
        this.preview_text = builder.preview_text;
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        if (!(other instanceof ChatMsgFaqBotResponseMessage)) {
            return false;
        }
        ChatMsgFaqBotResponseMessage o = (ChatMsgFaqBotResponseMessage) other;
        // Each field is compared through the base class helper, one field at a time; the byte
        // payloads compare by content, since ByteString equality is by bytes.
        return equals(interaction_type, o.interaction_type)
                && equals(msg_content, o.msg_content)
                && equals(pass_through_data, o.pass_through_data)
                && equals(preview_text, o.preview_text);
    }

    @Override
    public int hashCode() {
        int result = hashCode;
        if (result == 0) {
            result = interaction_type != null ? interaction_type.hashCode() : 0;
            // Each step multiplies the running value by 37 before adding the next field's hash, so
            // equal values in different fields give different results; a null field adds 0.
            result = result * 37 + (msg_content != null ? msg_content.hashCode() : 0);
            result = result * 37 + (pass_through_data != null ? pass_through_data.hashCode() : 0);
            result = result * 37 + (preview_text != null ? preview_text.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<ChatMsgFaqBotResponseMessage> {

        public Integer interaction_type;
        public ByteString msg_content;
        public ByteString pass_through_data;
        public String preview_text;

        public Builder() {}

        public Builder(ChatMsgFaqBotResponseMessage message) {
            super(message);
            // A null source leaves all four fields null.
            if (message == null) return;
            this.interaction_type = message.interaction_type;
            this.msg_content = message.msg_content;
            this.pass_through_data = message.pass_through_data;
            this.preview_text = message.preview_text;
        }

        public ChatMsgFaqBotResponseMessage.Builder interaction_type(Integer interaction_type) {
            this.interaction_type = interaction_type;
            return this;
        }

        /**
         * The payload is stored as given; nothing here checks what its bytes hold.
         */
        public ChatMsgFaqBotResponseMessage.Builder msg_content(ByteString msg_content) {
            this.msg_content = msg_content;
            return this;
        }

        public ChatMsgFaqBotResponseMessage.Builder pass_through_data(ByteString pass_through_data) {
            this.pass_through_data = pass_through_data;
            return this;
        }

        public ChatMsgFaqBotResponseMessage.Builder preview_text(String preview_text) {
            this.preview_text = preview_text;
            return this;
        }

        @Override
        public ChatMsgFaqBotResponseMessage build() {
            return new ChatMsgFaqBotResponseMessage(this);
        }
    }
}
