package com.dalveren.protocol.action;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

/**
 * Wire message of the ItemCmt protocol type.
 */
public final class ItemCmt extends Message {

    private static final long serialVersionUID = 0L;

    public static final Long DEFAULT_SHOPID = 0L;
    public static final Long DEFAULT_ORDERID = 0L;

    @ProtoField(tag = 1, type = Datatype.INT64)
    public final Long shopid;

    @ProtoField(tag = 2, type = Datatype.INT64)
    public final Long orderid;

    private ItemCmt(Builder builder) {
        this.shopid = builder.shopid;
        this.orderid = builder.orderid;
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof ItemCmt)) return false;
        ItemCmt o = (ItemCmt) other;
        return equals(shopid, o.shopid)
                && equals(orderid, o.orderid);
    }

    @Override
    public int hashCode() {
        int result = hashCode;
        if (result == 0) {
            result = (shopid != null ? shopid.hashCode() : 0);
            result = result * 37 + (orderid != null ? orderid.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<ItemCmt> {

        public Long shopid;
        public Long orderid;

        public Builder() {
        }

        public Builder(ItemCmt message) {
            super(message);
            if (message == null) return;
            this.shopid = message.shopid;
            this.orderid = message.orderid;
        }

        public Builder shopid(Long shopid) {
            this.shopid = shopid;
            return this;
        }

        public Builder orderid(Long orderid) {
            this.orderid = orderid;
            return this;
        }

        @Override
        public ItemCmt build() {
            return new ItemCmt(this);
        }
    }
}
