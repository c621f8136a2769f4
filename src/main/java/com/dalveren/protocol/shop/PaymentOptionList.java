package com.dalveren.protocol.shop;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import java.util.Collections;
import java.util.List;

/**
 * Wire message of the PaymentOptionList protocol type.
 */
public final class PaymentOptionList extends Message {

    private static final long serialVersionUID = 0L;

    public static final List<PaymentOption> DEFAULT_OPTION = Collections.emptyList();

    @ProtoField(tag = 1, label = Label.REPEATED, messageType = PaymentOption.class)
    public final List<PaymentOption> option;

    private PaymentOptionList(Builder builder) {
        this.option = immutableCopyOf(builder.option);
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof PaymentOptionList)) return false;
        return equals(option, ((PaymentOptionList) other).option);
    }

    @Override
    public int hashCode() {
        int result = hashCode;
        if (result == 0) {
            result = option != null ? option.hashCode() : 1;
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<PaymentOptionList> {

        public List<PaymentOption> option;

        public Builder() {
        }

        public Builder(PaymentOptionList message) {
            super(message);
            if (message == null) return;
            this.option = copyOf(message.option);
        }

        public Builder option(List<PaymentOption> option) {
            this.option = checkForNulls(option);
            return this;
        }

        @Override
        public PaymentOptionList build() {
            return new PaymentOptionList(this);
        }
    }
}
