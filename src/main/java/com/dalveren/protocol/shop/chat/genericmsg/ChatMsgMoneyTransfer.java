/*
 * Immutable Wire protobuf message for a transfer record holding a user id, a string transaction
 * identifier and an amount. The Builder gathers the three values through chained setters, build()
 * fixes them in final fields, and Builder(message) seeds a builder from an existing message.
 * equals compares the three fields and hashCode caches their combined hash.
 */
package com.dalveren.protocol.shop.chat.genericmsg;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class ChatMsgMoneyTransfer extends Message {

    private static final long serialVersionUID = 0L;

    @ProtoField(tag = 1, type = Datatype.INT64)
    public final Long user_id;

    /**
     * Unlike the numeric transaction_id of ChatMsgCoinTransfer, this identifier is a string, so it
     * is compared and hashed with String semantics.
     */
    @ProtoField(tag = 2, type = Datatype.STRING)
    public final String transaction_sn;

    /**
     * UINT64 on the wire but a signed Long here, so amounts above Long.MAX_VALUE read back
     * negative.
     */
    @ProtoField(tag = 3, type = Datatype.UINT64)
    public final Long amount;

    private ChatMsgMoneyTransfer(ChatMsgMoneyTransfer.Builder builder) {
        this.user_id = builder.user_id;
        this.transaction_sn = builder.transaction_sn;
        this.amount = builder.amount;
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof ChatMsgMoneyTransfer)) return false;
        ChatMsgMoneyTransfer o = (ChatMsgMoneyTransfer) other;
        return equals(user_id, o.user_id)
                && equals(transaction_sn, o.transaction_sn)
                && equals(amount, o.amount);
    }

    @Override
    public int hashCode() {
        int result = hashCode;
        if (result == 0) {
            result = user_id != null ? user_id.hashCode() : 0;
            // Example: user_id 5, transaction_sn "a" (hash 97) and amount 0 give 5, then
            // 5*37+97=282, then 282*37+0=10434.
            result = result * 37 + (transaction_sn != null ? transaction_sn.hashCode() : 0);
            result = result * 37 + (amount != null ? amount.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<ChatMsgMoneyTransfer> {

        public Long user_id;
        public String transaction_sn;
        public Long amount;

        public Builder() {
        }

        public Builder(ChatMsgMoneyTransfer message) {
            super(message);
            // A null source leaves all three fields null, as with the no-argument constructor.
            if (message == null) return;
            this.user_id = message.user_id;
            this.transaction_sn = message.transaction_sn;
            this.amount = message.amount;
        }

        public ChatMsgMoneyTransfer.Builder user_id(Long user_id) {
            this.user_id = user_id;
            return this;
        }

        public ChatMsgMoneyTransfer.Builder transaction_sn(String transaction_sn) {
            this.transaction_sn = transaction_sn;
            return this;
        }

        public ChatMsgMoneyTransfer.Builder amount(Long amount) {
            this.amount = amount;
            return this;
        }

        @Override
        public ChatMsgMoneyTransfer build() {
            return new ChatMsgMoneyTransfer(this);
        }
    }
}
