package com.dalveren.protocol.action;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

/**
 * Wire message of the OrderInfo protocol type.
 */
public final class OrderInfo extends Message {

    private static final long serialVersionUID = 0L;

    public static final Long DEFAULT_BUYER_PAY_AMOUNT = 0L;

    @ProtoField(tag = 1, type = Datatype.INT64)
    public final Long buyer_pay_amount;

    private OrderInfo(Builder builder) {
        this.buyer_pay_amount = builder.buyer_pay_amount;
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof OrderInfo)) return false;
        OrderInfo o = (OrderInfo) other;
        return equals(buyer_pay_amount, o.buyer_pay_amount);
    }

    @Override
    public int hashCode() {
        int result = hashCode;
        if (result == 0) {
            result = (buyer_pay_amount != null ? buyer_pay_amount.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<OrderInfo> {

        public Long buyer_pay_amount;

        public Builder() {
        }

        public Builder(OrderInfo message) {
            super(message);
            if (message == null) return;
            this.buyer_pay_amount = message.buyer_pay_amount;
        }

        public Builder buyer_pay_amount(Long buyer_pay_amount) {
            this.buyer_pay_amount = buyer_pay_amount;
            return this;
        }

        @Override
        public OrderInfo build() {
            return new OrderInfo(this);
        }
    }
}
