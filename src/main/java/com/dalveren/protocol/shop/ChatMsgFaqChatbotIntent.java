/*
 * Immutable Wire protobuf message that carries a chatbot intent as a uint64 id, a text string and
 * opaque pass-through bytes. A Builder collects the three values, and build() hands it to the
 * constructor, which copies them into final fields and then calls setBuilder. Builder(message)
 * seeds a builder from an existing message. equals and hashCode use the same three fields in tag
 * order.
 */
package com.dalveren.protocol.shop;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import okio.ByteString;

public final class ChatMsgFaqChatbotIntent extends Message {

    private static final long serialVersionUID = 0L;

    /**
     * The unsigned 64-bit id is held in a signed Long, so ids of 2^63 or more appear negative in
     * Java.
     */
    @ProtoField(tag = 1, type = Datatype.UINT64)
    public final Long intent_id;

    @ProtoField(tag = 2, type = Datatype.STRING)
    public final String text;

    @ProtoField(tag = 3, type = Datatype.BYTES)
    public final ByteString pass_through_data;

    static {
        // Touches ByteString.EMPTY during class initialization
        ByteString empty = ByteString.EMPTY;
    }

    public ChatMsgFaqChatbotIntent(Builder builder)
    {
        this.intent_id = builder.intent_id;
        this.text = builder.text;
        this.pass_through_data = builder.pass_through_data;
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object other)
    {
        if(other == this) return true;
        if(!(other instanceof ChatMsgFaqChatbotIntent)) return false;
        ChatMsgFaqChatbotIntent o = (ChatMsgFaqChatbotIntent)other;
        return equals(intent_id, o.intent_id) && equals(text, o.text) && equals(pass_through_data, o.pass_through_data);
    }

    @Override
    public int hashCode()
    {
        int result = hashCode;
        if(result == 0)
        {
            // 0 in the cache means not yet computed. Example: intent_id 3 with text and
            // pass_through_data null gives 3, then 111, then 4107.
            result = intent_id != null ? intent_id.hashCode() : 0;
            result = result * 37 + (text != null ? text.hashCode() : 0);
            result = result * 37 + (pass_through_data != null ? pass_through_data.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<ChatMsgFaqChatbotIntent>
    {
        public Long intent_id;
        public String text;
        public ByteString pass_through_data;

        public Builder() {
        }

        public Builder(ChatMsgFaqChatbotIntent message) {
            super(message);
            // A null message leaves intent_id, text and pass_through_data null.
            if(message == null) return;
            this.intent_id = message.intent_id;
            this.text = message.text;
            this.pass_through_data = message.pass_through_data;
        }

        public Builder intent_id(Long intent_id) {
            this.intent_id = intent_id;
            return this;
        }

        public Builder text(String text) {
            this.text = text;
            return this;
        }

        public Builder pass_through_data(ByteString pass_through_data) {
            this.pass_through_data = pass_through_data;
            return this;
        }

        @Override
        public ChatMsgFaqChatbotIntent build()
        {
            return new ChatMsgFaqChatbotIntent(this);
        }
    }
}
