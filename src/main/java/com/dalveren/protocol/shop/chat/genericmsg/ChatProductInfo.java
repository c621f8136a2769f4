package com.dalveren.protocol.shop.chat.genericmsg;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

/**
 * Wire message of the ChatProductInfo protocol type.
 */
public final class ChatProductInfo extends Message {

    private static final long serialVersionUID = 0L;

    public static final Long DEFAULT_SHOPID = 0L;
    public static final Long DEFAULT_ITEMID = 0L;
    public static final String DEFAULT_NAME = "";
    public static final String DEFAULT_THUMBURL = "";
    public static final String DEFAULT_PRICE = "";
    public static final String DEFAULT_PRICE_BEFORE_DISCOUNT = "";
    public static final Long DEFAULT_SNAPSHOPID = 0L;
    public static final String DEFAULT_MODELNAME = "";
    public static final Integer DEFAULT_QUANTITY = 0;
    public static final Boolean DEFAULT_IS_PRICE_MASK = false;
    public static final Integer DEFAULT_DISCOUNT = 0;

    @ProtoField(tag = 1, type = Datatype.INT64)
    public final Long shopid;

    @ProtoField(tag = 2, type = Datatype.INT64)
    public final Long itemid;

    @ProtoField(tag = 3, type = Datatype.STRING)
    public final String name;

    @ProtoField(tag = 4, type = Datatype.STRING)
    public final String thumbUrl;

    @ProtoField(tag = 5, type = Datatype.STRING)
    public final String price;

    @ProtoField(tag = 6, type = Datatype.STRING)
    public final String price_before_discount;

    @ProtoField(tag = 7, type = Datatype.INT64)
    public final Long snapshopid;

    @ProtoField(tag = 8, type = Datatype.STRING)
    public final String modelname;

    @ProtoField(tag = 9, type = Datatype.INT32)
    public final Integer quantity;

    @ProtoField(tag = 10, type = Datatype.BOOL)
    public final Boolean is_price_mask;

    @ProtoField(tag = 11, type = Datatype.INT32)
    public final Integer discount;

    private ChatProductInfo(Builder builder) {
        this.shopid = builder.shopid;
        this.itemid = builder.itemid;
        this.name = builder.name;
        this.thumbUrl = builder.thumbUrl;
        this.price = builder.price;
        this.price_before_discount = builder.price_before_discount;
        this.snapshopid = builder.snapshopid;
        this.modelname = builder.modelname;
        this.quantity = builder.quantity;
        this.is_price_mask = builder.is_price_mask;
        this.discount = builder.discount;
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof ChatProductInfo)) return false;
        ChatProductInfo o = (ChatProductInfo) other;
        return equals(shopid, o.shopid)
                && equals(itemid, o.itemid)
                && equals(name, o.name)
                && equals(thumbUrl, o.thumbUrl)
                && equals(price, o.price)
                && equals(price_before_discount, o.price_before_discount)
                && equals(snapshopid, o.snapshopid)
                && equals(modelname, o.modelname)
                && equals(quantity, o.quantity)
                && equals(is_price_mask, o.is_price_mask)
                && equals(discount, o.discount);
    }

    @Override
    public int hashCode() {
        int result = hashCode;
        if (result == 0) {
            result = (shopid != null ? shopid.hashCode() : 0);
            result = result * 37 + (itemid != null ? itemid.hashCode() : 0);
            result = result * 37 + (name != null ? name.hashCode() : 0);
            result = result * 37 + (thumbUrl != null ? thumbUrl.hashCode() : 0);
            result = result * 37 + (price != null ? price.hashCode() : 0);
            result = result * 37 + (price_before_discount != null ? price_before_discount.hashCode() : 0);
            result = result * 37 + (snapshopid != null ? snapshopid.hashCode() : 0);
            result = result * 37 + (modelname != null ? modelname.hashCode() : 0);
            result = result * 37 + (quantity != null ? quantity.hashCode() : 0);
            result = result * 37 + (is_price_mask != null ? is_price_mask.hashCode() : 0);
            result = result * 37 + (discount != null ? discount.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<ChatProductInfo> {

        public Long shopid;
        public Long itemid;
        public String name;
        public String thumbUrl;
        public String price;
        public String price_before_discount;
        public Long snapshopid;
        public String modelname;
        public Integer quantity;
        public Boolean is_price_mask;
        public Integer discount;

        public Builder() {
        }

        public Builder(ChatProductInfo message) {
            super(message);
            if (message == null) return;
            this.shopid = message.shopid;
            this.itemid = message.itemid;
            this.name = message.name;
            this.thumbUrl = message.thumbUrl;
            this.price = message.price;
            this.price_before_discount = message.price_before_discount;
            this.snapshopid = message.snapshopid;
            this.modelname = message.modelname;
            this.quantity = message.quantity;
            this.is_price_mask = message.is_price_mask;
            this.discount = message.discount;
        }

        public Builder shopid(Long shopid) {
            this.shopid = shopid;
            return this;
        }

        public Builder itemid(Long itemid) {
            this.itemid = itemid;
            return this;
        }

        public Builder name(String name) {
            this.name = name;
            return this;
        }

        public Builder thumbUrl(String thumbUrl) {
            this.thumbUrl = thumbUrl;
            return this;
        }

        public Builder price(String price) {
            this.price = price;
            return this;
        }

        public Builder price_before_discount(String price_before_discount) {
            this.price_before_discount = price_before_discount;
            return this;
        }

        public Builder snapshopid(Long snapshopid) {
            this.snapshopid = snapshopid;
            return this;
        }

        public Builder modelname(String modelname) {
            this.modelname = modelname;
            return this;
        }

        public Builder quantity(Integer quantity) {
            this.quantity = quantity;
            return this;
        }

        public Builder is_price_mask(Boolean is_price_mask) {
            this.is_price_mask = is_price_mask;
            return this;
        }

        public Builder discount(Integer discount) {
            this.discount = discount;
            return this;
        }

        @Override
        public ChatProductInfo build() {
            return new ChatProductInfo(this);
        }
    }
}
