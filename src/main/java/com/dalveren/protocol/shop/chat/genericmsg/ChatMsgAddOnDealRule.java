package com.dalveren.protocol.shop.chat.genericmsg;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

/**
 * Wire message of the ChatMsgAddOnDealRule protocol type.
 */
public final class ChatMsgAddOnDealRule extends Message {

    private static final long serialVersionUID = 0L;

    public static final Long DEFAULT_AMOUNT_SPENT = 0L;
    public static final Integer DEFAULT_FREE_ITEM_NUM = 0;

    @ProtoField(tag = 1, type = Datatype.INT64)
    public final Long amount_spent;

    @ProtoField(tag = 2, type = Datatype.INT32)
    public final Integer free_item_num;

    private ChatMsgAddOnDealRule(Builder builder) {
        this.amount_spent = builder.amount_spent;
        this.free_item_num = builder.free_item_num;
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof ChatMsgAddOnDealRule)) return false;
        ChatMsgAddOnDealRule o = (ChatMsgAddOnDealRule) other;
        return equals(amount_spent, o.amount_spent)
                && equals(free_item_num, o.free_item_num);
    }

    @Override
    public int hashCode() {
        int result = hashCode;
        if (result == 0) {
            result = (amount_spent != null ? amount_spent.hashCode() : 0);
            result = result * 37 + (free_item_num != null ? free_item_num.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<ChatMsgAddOnDealRule> {

        public Long amount_spent;
        public Integer free_item_num;

        public Builder() {
        }

        public Builder(ChatMsgAddOnDealRule message) {
            super(message);
            if (message == null) return;
            this.amount_spent = message.amount_spent;
            this.free_item_num = message.free_item_num;
        }

        public Builder amount_spent(Long amount_spent) {
            this.amount_spent = amount_spent;
            return this;
        }

        public Builder free_item_num(Integer free_item_num) {
            this.free_item_num = free_item_num;
            return this;
        }

        @Override
        public ChatMsgAddOnDealRule build() {
            return new ChatMsgAddOnDealRule(this);
        }
    }
}
