/*
 * Immutable Wire protobuf message that pairs an int32 interaction type with a text string, plus
 * two opaque byte fields. Values flow from a Builder into the final fields through the
 * constructor, which then hands the builder to setBuilder. A message can be turned back into a
 * builder to derive an edited copy. equals and hashCode both use all four tagged fields in tag
 * order, so equal messages hash alike, and the hash is cached after its first computation.
 */
package com.dalveren.protocol.shop;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import okio.ByteString;

public final class ChatMsgFaqBotRequestTextMessage extends Message {

    private static final long serialVersionUID = 0L;

    @ProtoField(tag = 1, type = Datatype.INT32)
    public final Integer interaction_type;

    /**
     * A Java String holds the decoded text, and a null value marks the field as absent.
     */
    @ProtoField(tag = 2, type = Datatype.STRING)
    public final String text;

    @ProtoField(tag = 3, type = Datatype.BYTES)
    public final ByteString data;

    @ProtoField(tag = 4, type = Datatype.BYTES)
    public final ByteString pass_through_data;

    static {
        // Touches ByteString.EMPTY during class initialization
        ByteString empty = ByteString.EMPTY;
    }

    public ChatMsgFaqBotRequestTextMessage(Builder builder)
    {
        this.interaction_type = builder.interaction_type;
        this.text = builder.text;
        this.data = builder.data;
        this.pass_through_data = builder.pass_through_data;
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object other)
    {
        // Because the class is final, instanceof accepts only this exact type, and it is false for
        // null. Field comparison stops at the first mismatch, checking in tag order.
        if(other == this) return true;
        if(!(other instanceof ChatMsgFaqBotRequestTextMessage)) return false;
        ChatMsgFaqBotRequestTextMessage o = (ChatMsgFaqBotRequestTextMessage)other;
        return equals(interaction_type, o.interaction_type) && equals(text, o.text) && equals(data, o.data) && equals(pass_through_data, o.pass_through_data);
    }

    @Override
    public int hashCode()
    {
        // A stored 0 is treated as not yet computed. Example: interaction_type 1 with text, data
        // and pass_through_data all null gives 1, 37, 1369, 50653.
        int result = hashCode;
        if(result == 0)
        {
            result = interaction_type != null ? interaction_type.hashCode() : 0;
            result = result * 37 + (text != null ? text.hashCode() : 0);
            result = result * 37 + (data != null ? data.hashCode() : 0);
            result = result * 37 + (pass_through_data != null ? pass_through_data.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<ChatMsgFaqBotRequestTextMessage>
    {
        public Integer interaction_type;
        public String text;
        public ByteString data;
        public ByteString pass_through_data;

        public Builder() {
        }

        public Builder(ChatMsgFaqBotRequestTextMessage message) {
            super(message);
            // With a null message the builder starts with all fields null.
            if(message == null) return;
            this.interaction_type = message.interaction_type;
            this.text = message.text;
            this.data = message.data;
            this.pass_through_data = message.pass_through_data;
        }

        public Builder interaction_type(Integer interaction_type) {
            this.interaction_type = interaction_type;
            return this;
        }

        public Builder text(String text) {
            this.text = text;
            return this;
        }

        public Builder data(ByteString data) {
            this.data = data;
            return this;
        }

        public Builder pass_through_data(ByteString pass_through_data) {
            this.pass_through_data = pass_through_data;
            return this;
        }

        @Override
        public ChatMsgFaqBotRequestTextMessage build()
        {
            // Only the fields held at call time go into the message, so later setter calls do not
            // change a message that has already been built.
            return new ChatMsgFaqBotRequestTextMessage(this);
        }
    }
}
