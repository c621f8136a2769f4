package com.dalveren.protocol.shop;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

/**
 * Wire message of the PaymentOption protocol type: one payment method of a shop and whether it is
 * enabled (1) or not.
 */
public final class PaymentOption extends Message {

    private static final long serialVersionUID = 0L;

    public static final Integer DEFAULT_PAYMENT_METHOD = 0;
    public static final Integer DEFAULT_ENABLED = 0;

    @ProtoField(tag = 1, type = Datatype.INT32)
    public final Integer payment_method;

    @ProtoField(tag = 2, type = Datatype.INT32)
    public final Integer enabled;

    private PaymentOption(Builder builder) {
        this.payment_method = builder.payment_method;
        this.enabled = builder.enabled;
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof PaymentOption)) return false;
        PaymentOption o = (PaymentOption) other;
        return equals(payment_method, o.payment_method)
                && equals(enabled, o.enabled);
    }

    @Override
    public int hashCode() {
        int result = hashCode;
        if (result == 0) {
            result = (payment_method != null ? payment_method.hashCode() : 0);
            result = result * 37 + (enabled != null ? enabled.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<PaymentOption> {

        public Integer payment_method;
        public Integer enabled;

        public Builder() {
        }

        public Builder(PaymentOption message) {
            super(message);
            if (message == null) return;
            this.payment_method = message.payment_method;
            this.enabled = message.enabled;
        }

        public Builder payment_method(Integer payment_method) {
            this.payment_method = payment_method;
            return this;
        }

        public Builder enabled(Integer enabled) {
            this.enabled = enabled;
            return this;
        }

        @Override
        public PaymentOption build() {
            return new PaymentOption(this);
        }
    }
}
