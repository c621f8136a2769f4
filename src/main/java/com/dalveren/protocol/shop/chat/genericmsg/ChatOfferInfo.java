package com.dalveren.protocol.shop.chat.genericmsg;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

/**
 * Wire message of the ChatOfferInfo protocol type.
 */
public final class ChatOfferInfo extends Message {

    private static final long serialVersionUID = 0L;

    public static final Long DEFAULT_PRICE = 0L;
    public static final String DEFAULT_CURRENCY = "";
    public static final Integer DEFAULT_QUANTITY = 0;
    public static final Integer DEFAULT_OFFERSTATUS = 0;
    public static final Long DEFAULT_ITEMID = 0L;
    public static final String DEFAULT_ITEM_NAME = "";
    public static final String DEFAULT_IMAGEURL = "";
    public static final Long DEFAULT_PRICE_BEFORE_DISCOUNT = 0L;
    public static final Long DEFAULT_ORIGINAL_PRICE = 0L;
    public static final Long DEFAULT_OFFERID = 0L;
    public static final Long DEFAULT_SHOPID = 0L;
    public static final Long DEFAULT_MODELID = 0L;
    public static final String DEFAULT_MODEL_NAME = "";

    @ProtoField(tag = 1, type = Datatype.INT64)
    public final Long price;

    @ProtoField(tag = 2, type = Datatype.STRING)
    public final String currency;

    @ProtoField(tag = 3, type = Datatype.INT32)
    public final Integer quantity;

    @ProtoField(tag = 4, type = Datatype.INT32)
    public final Integer offerStatus;

    @ProtoField(tag = 5, type = Datatype.INT64)
    public final Long itemid;

    @ProtoField(tag = 6, type = Datatype.STRING)
    public final String item_name;

    @ProtoField(tag = 7, type = Datatype.STRING)
    public final String imageUrl;

    @ProtoField(tag = 8, type = Datatype.INT64)
    public final Long price_before_discount;

    @ProtoField(tag = 9, type = Datatype.INT64)
    public final Long original_price;

    @ProtoField(tag = 10, type = Datatype.INT64)
    public final Long offerid;

    @ProtoField(tag = 11, type = Datatype.INT64)
    public final Long shopid;

    @ProtoField(tag = 12, type = Datatype.INT64)
    public final Long modelid;

    @ProtoField(tag = 13, type = Datatype.STRING)
    public final String model_name;

    private ChatOfferInfo(Builder builder) {
        this.price = builder.price;
        this.currency = builder.currency;
        this.quantity = builder.quantity;
        this.offerStatus = builder.offerStatus;
        this.itemid = builder.itemid;
        this.item_name = builder.item_name;
        this.imageUrl = builder.imageUrl;
        this.price_before_discount = builder.price_before_discount;
        this.original_price = builder.original_price;
        this.offerid = builder.offerid;
        this.shopid = builder.shopid;
        this.modelid = builder.modelid;
        this.model_name = builder.model_name;
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof ChatOfferInfo)) return false;
        ChatOfferInfo o = (ChatOfferInfo) other;
        return equals(price, o.price)
                && equals(currency, o.currency)
                && equals(quantity, o.quantity)
                && equals(offerStatus, o.offerStatus)
                && equals(itemid, o.itemid)
                && equals(item_name, o.item_name)
                && equals(imageUrl, o.imageUrl)
                && equals(price_before_discount, o.price_before_discount)
                && equals(original_price, o.original_price)
                && equals(offerid, o.offerid)
                && equals(shopid, o.shopid)
                && equals(modelid, o.modelid)
                && equals(model_name, o.model_name);
    }

    @Override
    public int hashCode() {
        int result = hashCode;
        if (result == 0) {
            result = (price != null ? price.hashCode() : 0);
            result = result * 37 + (currency != null ? currency.hashCode() : 0);
            result = result * 37 + (quantity != null ? quantity.hashCode() : 0);
            result = result * 37 + (offerStatus != null ? offerStatus.hashCode() : 0);
            result = result * 37 + (itemid != null ? itemid.hashCode() : 0);
            result = result * 37 + (item_name != null ? item_name.hashCode() : 0);
            result = result * 37 + (imageUrl != null ? imageUrl.hashCode() : 0);
            result = result * 37 + (price_before_discount != null ? price_before_discount.hashCode() : 0);
            result = result * 37 + (original_price != null ? original_price.hashCode() : 0);
            result = result * 37 + (offerid != null ? offerid.hashCode() : 0);
            result = result * 37 + (shopid != null ? shopid.hashCode() : 0);
            result = result * 37 + (modelid != null ? modelid.hashCode() : 0);
            result = result * 37 + (model_name != null ? model_name.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<ChatOfferInfo> {

        public Long price;
        public String currency;
        public Integer quantity;
        public Integer offerStatus;
        public Long itemid;
        public String item_name;
        public String imageUrl;
        public Long price_before_discount;
        public Long original_price;
        public Long offerid;
        public Long shopid;
        public Long modelid;
        public String model_name;

        public Builder() {
        }

        public Builder(ChatOfferInfo message) {
            super(message);
            if (message == null) return;
            this.price = message.price;
            this.currency = message.currency;
            this.quantity = message.quantity;
            this.offerStatus = message.offerStatus;
            this.itemid = message.itemid;
            this.item_name = message.item_name;
            this.imageUrl = message.imageUrl;
            this.price_before_discount = message.price_before_discount;
            this.original_price = message.original_price;
            this.offerid = message.offerid;
            this.shopid = message.shopid;
            this.modelid = message.modelid;
            this.model_name = message.model_name;
        }

        public Builder price(Long price) {
            this.price = price;
            return this;
        }

        public Builder currency(String currency) {
            this.currency = currency;
            return this;
        }

        public Builder quantity(Integer quantity) {
            this.quantity = quantity;
            return this;
        }

        public Builder offerStatus(Integer offerStatus) {
            this.offerStatus = offerStatus;
            return this;
        }

        public Builder itemid(Long itemid) {
            this.itemid = itemid;
            return this;
        }

        public Builder item_name(String item_name) {
            this.item_name = item_name;
            return this;
        }

        public Builder imageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
            return this;
        }

        public Builder price_before_discount(Long price_before_discount) {
            this.price_before_discount = price_before_discount;
            return this;
        }

        public Builder original_price(Long original_price) {
            this.original_price = original_price;
            return this;
        }

        public Builder offerid(Long offerid) {
            this.offerid = offerid;
            return this;
        }

        public Builder shopid(Long shopid) {
            this.shopid = shopid;
            return this;
        }

        public Builder modelid(Long modelid) {
            this.modelid = modelid;
            return this;
        }

        public Builder model_name(String model_name) {
            this.model_name = model_name;
            return this;
        }

        @Override
        public ChatOfferInfo build() {
            return new ChatOfferInfo(this);
        }
    }
}
