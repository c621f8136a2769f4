/*
 * Immutable Wire protobuf message that carries an int32 interaction type, a nested ChatOrderInfo
 * and two opaque byte fields. Callers set values on a Builder, either through its public fields or
 * its chained setters, and then call build(). The message constructor copies each builder value
 * into a final field and then passes the builder to setBuilder. Builder(message) works the other
 * way, seeding a new builder from an existing message so that a variant can be built while the
 * original stays unchanged. equals and hashCode cover the same four fields in tag order.
 */
package com.dalveren.protocol.shop;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import okio.ByteString;

public final class ChatMsgFaqBotRequestOrderMessage extends Message {

    private static final long serialVersionUID = 0L;

    /**
     * Fields in the encoded form are identified by these tag numbers, not by the Java names.
     * Renaming a field keeps it compatible with data already encoded, but changing a tag does not.
     */
    @ProtoField(tag = 1, type = Datatype.INT32)
    public final Integer interaction_type;

    @ProtoField(tag = 2)
    public final ChatOrderInfo order_info;

    @ProtoField(tag = 3, type = Datatype.BYTES)
    public final ByteString data;

    @ProtoField(tag = 4, type = Datatype.BYTES)
    public final ByteString pass_through_data;

    static {
        // Touches ByteString.EMPTY during class initialization
        ByteString empty = ByteString.EMPTY;
    }

    public ChatMsgFaqBotRequestOrderMessage(Builder builder)
    {
        this.interaction_type = builder.interaction_type;
        this.order_info = builder.order_info;
        this.data = builder.data;
        this.pass_through_data = builder.pass_through_data;
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object other)
    {
        if(other == this) return true;
        if(!(other instanceof ChatMsgFaqBotRequestOrderMessage)) return false;
        ChatMsgFaqBotRequestOrderMessage o = (ChatMsgFaqBotRequestOrderMessage)other;
        return equals(interaction_type, o.interaction_type) && equals(order_info, o.order_info) && equals(data, o.data) && equals(pass_through_data, o.pass_through_data);
    }

    @Override
    public int hashCode()
    {
        // The inherited hashCode field is the cache, and 0 means not computed yet. A combined hash
        // that really is 0 is therefore recomputed on every call. Example: interaction_type 2 with
        // every other field null gives 2, then 74, then 2738, then 101306.
        int result = hashCode;
        if(result == 0)
        {
            result = interaction_type != null ? interaction_type.hashCode() : 0;
            result = result * 37 + (order_info != null ? order_info.hashCode() : 0);
            result = result * 37 + (data != null ? data.hashCode() : 0);
            result = result * 37 + (pass_through_data != null ? pass_through_data.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<ChatMsgFaqBotRequestOrderMessage>
    {
        public Integer interaction_type;
        public ChatOrderInfo order_info;
        public ByteString data;
        public ByteString pass_through_data;

        public Builder() {
        }

        public Builder(ChatMsgFaqBotRequestOrderMessage message) {
            super(message);
            // For a null message the four local fields stay null, the same state the no-argument
            // constructor leaves.
            if(message == null) return;
            this.interaction_type = message.interaction_type;
            this.order_info = message.order_info;
            this.data = message.data;
            this.pass_through_data = message.pass_through_data;
        }

        public Builder interaction_type(Integer interaction_type) {
            this.interaction_type = interaction_type;
            return this;
        }

        public Builder order_info(ChatOrderInfo order_info) {
            this.order_info = order_info;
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
        public ChatMsgFaqBotRequestOrderMessage build()
        {
            // Each call creates a new message from the builder's current values, so one builder
            // can be changed and built again.
            return new ChatMsgFaqBotRequestOrderMessage(this);
        }
    }
}
