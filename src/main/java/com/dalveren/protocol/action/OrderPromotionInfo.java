package com.dalveren.protocol.action;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

/**
 * Wire message of the OrderPromotionInfo protocol type.
 */
public final class OrderPromotionInfo extends Message {

    private static final long serialVersionUID = 0L;

    public static final String DEFAULT_DESCRIPTION = "";
    public static final String DEFAULT_URL = "";

    @ProtoField(tag = 1, type = Datatype.STRING)
    public final String description;

    @ProtoField(tag = 2, type = Datatype.STRING)
    public final String url;

    private OrderPromotionInfo(Builder builder) {
        this.description = builder.description;
        this.url = builder.url;
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof OrderPromotionInfo)) return false;
        OrderPromotionInfo o = (OrderPromotionInfo) other;
        return equals(description, o.description)
                && equals(url, o.url);
    }

    @Override
    public int hashCode() {
        int result = hashCode;
        if (result == 0) {
            result = (description != null ? description.hashCode() : 0);
            result = result * 37 + (url != null ? url.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<OrderPromotionInfo> {

        public String description;
        public String url;

        public Builder() {
        }

        public Builder(OrderPromotionInfo message) {
            super(message);
            if (message == null) return;
            this.description = message.description;
            this.url = message.url;
        }

        public Builder description(String description) {
            this.description = description;
            return this;
        }

        public Builder url(String url) {
            this.url = url;
            return this;
        }

        @Override
        public OrderPromotionInfo build() {
            return new OrderPromotionInfo(this);
        }
    }
}
