package com.dalveren.protocol.action;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

/**
 * Wire message of the OrderItemInfo protocol type.
 */
public final class OrderItemInfo extends Message {

    private static final long serialVersionUID = 0L;


    private OrderItemInfo(Builder builder) {
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof OrderItemInfo)) return false;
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

    public static final class Builder extends Message.Builder<OrderItemInfo> {


        public Builder() {
        }

        public Builder(OrderItemInfo message) {
            super(message);
            if (message == null) return;
        }

        @Override
        public OrderItemInfo build() {
            return new OrderItemInfo(this);
        }
    }
}
