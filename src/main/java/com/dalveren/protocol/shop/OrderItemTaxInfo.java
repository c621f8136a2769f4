package com.dalveren.protocol.shop;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

/**
 * Wire message of the OrderItemTaxInfo protocol type.
 */
public final class OrderItemTaxInfo extends Message {

    private static final long serialVersionUID = 0L;


    private OrderItemTaxInfo(Builder builder) {
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof OrderItemTaxInfo)) return false;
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

    public static final class Builder extends Message.Builder<OrderItemTaxInfo> {


        public Builder() {
        }

        public Builder(OrderItemTaxInfo message) {
            super(message);
            if (message == null) return;
        }

        @Override
        public OrderItemTaxInfo build() {
            return new OrderItemTaxInfo(this);
        }
    }
}
