package com.dalveren.protocol.shop;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

/**
 * Wire message of the OrderSkuDBInfo protocol type.
 */
public final class OrderSkuDBInfo extends Message {

    private static final long serialVersionUID = 0L;


    private OrderSkuDBInfo(Builder builder) {
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof OrderSkuDBInfo)) return false;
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

    public static final class Builder extends Message.Builder<OrderSkuDBInfo> {


        public Builder() {
        }

        public Builder(OrderSkuDBInfo message) {
            super(message);
            if (message == null) return;
        }

        @Override
        public OrderSkuDBInfo build() {
            return new OrderSkuDBInfo(this);
        }
    }
}
