package com.dalveren.protocol.action;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

/**
 * Wire message of the PayOrder protocol type.
 */
public final class PayOrder extends Message {

    private static final long serialVersionUID = 0L;

    public static final String DEFAULT_REQUESTID = "";
    public static final Long DEFAULT_ORDERID = 0L;
    public static final Long DEFAULT_PAID_AMOUNT = 0L;

    @ProtoField(tag = 1, type = Datatype.STRING)
    public final String requestid;

    @ProtoField(tag = 2, type = Datatype.INT64)
    public final Long orderid;

    @ProtoField(tag = 3, type = Datatype.INT64)
    public final Long paid_amount;

    private PayOrder(Builder builder) {
        this.requestid = builder.requestid;
        this.orderid = builder.orderid;
        this.paid_amount = builder.paid_amount;
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof PayOrder)) return false;
        PayOrder o = (PayOrder) other;
        return equals(requestid, o.requestid)
                && equals(orderid, o.orderid)
                && equals(paid_amount, o.paid_amount);
    }

    @Override
    public int hashCode() {
        int result = hashCode;
        if (result == 0) {
            result = (requestid != null ? requestid.hashCode() : 0);
            result = result * 37 + (orderid != null ? orderid.hashCode() : 0);
            result = result * 37 + (paid_amount != null ? paid_amount.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<PayOrder> {

        public String requestid;
        public Long orderid;
        public Long paid_amount;

        public Builder() {
        }

        public Builder(PayOrder message) {
            super(message);
            if (message == null) return;
            this.requestid = message.requestid;
            this.orderid = message.orderid;
            this.paid_amount = message.paid_amount;
        }

        public Builder requestid(String requestid) {
            this.requestid = requestid;
            return this;
        }

        public Builder orderid(Long orderid) {
            this.orderid = orderid;
            return this;
        }

        public Builder paid_amount(Long paid_amount) {
            this.paid_amount = paid_amount;
            return this;
        }

        @Override
        public PayOrder build() {
            return new PayOrder(this);
        }
    }
}
