package com.dalveren.protocol.action;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

/**
 * Wire message of the CartPriceInfo protocol type.
 */
public final class CartPriceInfo extends Message {

    private static final long serialVersionUID = 0L;

    public static final String DEFAULT_DESCRIPTION = "";

    @ProtoField(tag = 1, type = Datatype.STRING)
    public final String description;

    private CartPriceInfo(Builder builder) {
        this.description = builder.description;
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof CartPriceInfo)) return false;
        CartPriceInfo o = (CartPriceInfo) other;
        return equals(description, o.description);
    }

    @Override
    public int hashCode() {
        int result = hashCode;
        if (result == 0) {
            result = (description != null ? description.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<CartPriceInfo> {

        public String description;

        public Builder() {
        }

        public Builder(CartPriceInfo message) {
            super(message);
            if (message == null) return;
            this.description = message.description;
        }

        public Builder description(String description) {
            this.description = description;
            return this;
        }

        @Override
        public CartPriceInfo build() {
            return new CartPriceInfo(this);
        }
    }
}
