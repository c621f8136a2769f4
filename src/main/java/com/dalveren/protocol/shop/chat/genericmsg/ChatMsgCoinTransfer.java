/*
 * Immutable protobuf message, built on the Wire runtime, carrying three optional 64-bit values: a
 * user id, a transaction id and an amount. Callers fill a Builder through chained setters and call
 * build(), whose private constructor copies each builder field into a final field. Instances are
 * never changed afterwards, so equals compares the three fields and hashCode can cache its result.
 */
package com.dalveren.protocol.shop.chat.genericmsg;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class ChatMsgCoinTransfer extends Message {

    private static final long serialVersionUID = 0L;

    @ProtoField(tag = 1, type = Datatype.INT64)
    public final Long user_id;

    /**
     * Declared UINT64 but held in a signed Long, so a wire value above Long.MAX_VALUE reads back
     * negative here; amount below is held the same way.
     */
    @ProtoField(tag = 2, type = Datatype.UINT64)
    public final Long transaction_id;

    @ProtoField(tag = 3, type = Datatype.UINT64)
    public final Long amount;

    private ChatMsgCoinTransfer(ChatMsgCoinTransfer.Builder builder) {
        this.user_id = builder.user_id;
        this.transaction_id = builder.transaction_id;
        this.amount = builder.amount;
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof ChatMsgCoinTransfer)) return false;
        ChatMsgCoinTransfer o = (ChatMsgCoinTransfer) other;
        return equals(user_id, o.user_id)
                && equals(transaction_id, o.transaction_id)
                && equals(amount, o.amount);
    }

    @Override
    public int hashCode() {
        // Zero doubles as "not computed yet", so a message whose fields all hash to 0, such as one
        // with every field null, recomputes on each call.
        int result = hashCode;
        if (result == 0) {
            result = user_id != null ? user_id.hashCode() : 0;
            // Example: user_id 1, transaction_id 2 and amount 3 give 1, then 1*37+2=39, then
            // 39*37+3=1446.
            result = result * 37 + (transaction_id != null ? transaction_id.hashCode() : 0);
            result = result * 37 + (amount != null ? amount.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<ChatMsgCoinTransfer> {

        public Long user_id;
        public Long transaction_id;
        public Long amount;

        public Builder() {
        }

        public Builder(ChatMsgCoinTransfer message) {
            super(message);
            // A null source leaves every field null, the same as the no-argument constructor.
            if (message == null) return;
            this.user_id = message.user_id;
            this.transaction_id = message.transaction_id;
            this.amount = message.amount;
        }

        public ChatMsgCoinTransfer.Builder user_id(Long user_id) {
            this.user_id = user_id;
            return this;
        }

        public ChatMsgCoinTransfer.Builder transaction_id(Long transaction_id) {
            this.transaction_id = transaction_id;
            return this;
        }

        public ChatMsgCoinTransfer.Builder amount(Long amount) {
            this.amount = amount;
            return this;
        }

        @Override
        public ChatMsgCoinTransfer build() {
            return new ChatMsgCoinTransfer(this);
        }
    }
}
