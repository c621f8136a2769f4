package com.dalveren.protocol.shop;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

/**
 * Wire message of the PaymentOptionList protocol type.
 */
public final class PaymentOptionList extends Message {

    private static final long serialVersionUID = 0L;


    private PaymentOptionList(Builder builder) {
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof PaymentOptionList)) return false;
        return true;
    }

    @Override
    public int hashCode() {
        int result = hashCode;
        if (result == 0) {
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<PaymentOptionList> {


        public Builder() {
        }

        public Builder(PaymentOptionList message) {
            super(message);
            if (message == null) return;
        }

        @Override
        public PaymentOptionList build() {
            return new PaymentOptionList(this);
        }
    }
}
