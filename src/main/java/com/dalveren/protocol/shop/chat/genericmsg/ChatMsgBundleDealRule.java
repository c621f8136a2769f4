package com.dalveren.protocol.shop.chat.genericmsg;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

/**
 * Wire message of the ChatMsgBundleDealRule protocol type.
 */
public final class ChatMsgBundleDealRule extends Message {

    private static final long serialVersionUID = 0L;

    public static final Integer DEFAULT_RULE_TYPE = 0;
    public static final Long DEFAULT_FIX_PRICE = 0L;
    public static final Integer DEFAULT_MIN_AMOUNT = 0;
    public static final Long DEFAULT_DISCOUNT_PERCENTAGE = 0L;
    public static final Long DEFAULT_DISCOUNT_VALUE = 0L;

    @ProtoField(tag = 1, type = Datatype.INT32)
    public final Integer rule_type;

    @ProtoField(tag = 2, type = Datatype.INT64)
    public final Long fix_price;

    @ProtoField(tag = 3, type = Datatype.INT32)
    public final Integer min_amount;

    @ProtoField(tag = 4, type = Datatype.INT64)
    public final Long discount_percentage;

    @ProtoField(tag = 5, type = Datatype.INT64)
    public final Long discount_value;

    private ChatMsgBundleDealRule(Builder builder) {
        this.rule_type = builder.rule_type;
        this.fix_price = builder.fix_price;
        this.min_amount = builder.min_amount;
        this.discount_percentage = builder.discount_percentage;
        this.discount_value = builder.discount_value;
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof ChatMsgBundleDealRule)) return false;
        ChatMsgBundleDealRule o = (ChatMsgBundleDealRule) other;
        return equals(rule_type, o.rule_type)
                && equals(fix_price, o.fix_price)
                && equals(min_amount, o.min_amount)
                && equals(discount_percentage, o.discount_percentage)
                && equals(discount_value, o.discount_value);
    }

    @Override
    public int hashCode() {
        int result = hashCode;
        if (result == 0) {
            result = (rule_type != null ? rule_type.hashCode() : 0);
            result = result * 37 + (fix_price != null ? fix_price.hashCode() : 0);
            result = result * 37 + (min_amount != null ? min_amount.hashCode() : 0);
            result = result * 37 + (discount_percentage != null ? discount_percentage.hashCode() : 0);
            result = result * 37 + (discount_value != null ? discount_value.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<ChatMsgBundleDealRule> {

        public Integer rule_type;
        public Long fix_price;
        public Integer min_amount;
        public Long discount_percentage;
        public Long discount_value;

        public Builder() {
        }

        public Builder(ChatMsgBundleDealRule message) {
            super(message);
            if (message == null) return;
            this.rule_type = message.rule_type;
            this.fix_price = message.fix_price;
            this.min_amount = message.min_amount;
            this.discount_percentage = message.discount_percentage;
            this.discount_value = message.discount_value;
        }

        public Builder rule_type(Integer rule_type) {
            this.rule_type = rule_type;
            return this;
        }

        public Builder fix_price(Long fix_price) {
            this.fix_price = fix_price;
            return this;
        }

        public Builder min_amount(Integer min_amount) {
            this.min_amount = min_amount;
            return this;
        }

        public Builder discount_percentage(Long discount_percentage) {
            this.discount_percentage = discount_percentage;
            return this;
        }

        public Builder discount_value(Long discount_value) {
            this.discount_value = discount_value;
            return this;
        }

        @Override
        public ChatMsgBundleDealRule build() {
            return new ChatMsgBundleDealRule(this);
        }
    }
}
