package com.dalveren.protocol.action;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

/**
 * Wire message of the OrderItem protocol type.
 */
public final class OrderItem extends Message {

    private static final long serialVersionUID = 0L;


    private OrderItem(Builder builder) {
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof OrderItem)) return false;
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

    public static final class Builder extends Message.Builder<OrderItem> {


        public Builder() {
        }

        public Builder(OrderItem message) {
            super(message);
            if (message == null) return;
        }

        @Override
        public OrderItem build() {
            return new OrderItem(this);
        }
    }
}
