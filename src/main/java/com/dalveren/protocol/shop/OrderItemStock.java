package com.dalveren.protocol.shop;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

/**
 * Wire message of the OrderItemStock protocol type.
 */
public final class OrderItemStock extends Message {

    private static final long serialVersionUID = 0L;


    private OrderItemStock(Builder builder) {
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof OrderItemStock)) return false;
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

    public static final class Builder extends Message.Builder<OrderItemStock> {


        public Builder() {
        }

        public Builder(OrderItemStock message) {
            super(message);
            if (message == null) return;
        }

        @Override
        public OrderItemStock build() {
            return new OrderItemStock(this);
        }
    }
}
