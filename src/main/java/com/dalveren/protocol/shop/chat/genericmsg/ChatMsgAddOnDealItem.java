package com.dalveren.protocol.shop.chat.genericmsg;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import java.util.Collections;
import java.util.List;

/**
 * Wire message of the ChatMsgAddOnDealItem protocol type.
 */
public final class ChatMsgAddOnDealItem extends Message {

    private static final long serialVersionUID = 0L;

    public static final List<String> DEFAULT_IMAGE = Collections.emptyList();
    public static final Long DEFAULT_ITEM_ID = 0L;
    public static final String DEFAULT_PRICE = "";
    public static final String DEFAULT_PRICE_BEFORE_DISCOUNT = "";
    public static final Long DEFAULT_STOCK = 0L;
    public static final Long DEFAULT_DISCOUNT = 0L;

    @ProtoField(tag = 1, type = Datatype.STRING, label = Label.REPEATED)
    public final List<String> image;

    @ProtoField(tag = 2, type = Datatype.INT64)
    public final Long item_id;

    @ProtoField(tag = 3, type = Datatype.STRING)
    public final String price;

    @ProtoField(tag = 4, type = Datatype.STRING)
    public final String price_before_discount;

    @ProtoField(tag = 5, type = Datatype.INT64)
    public final Long stock;

    @ProtoField(tag = 6, type = Datatype.INT64)
    public final Long discount;

    private ChatMsgAddOnDealItem(Builder builder) {
        this.image = immutableCopyOf(builder.image);
        this.item_id = builder.item_id;
        this.price = builder.price;
        this.price_before_discount = builder.price_before_discount;
        this.stock = builder.stock;
        this.discount = builder.discount;
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof ChatMsgAddOnDealItem)) return false;
        ChatMsgAddOnDealItem o = (ChatMsgAddOnDealItem) other;
        return equals(image, o.image)
                && equals(item_id, o.item_id)
                && equals(price, o.price)
                && equals(price_before_discount, o.price_before_discount)
                && equals(stock, o.stock)
                && equals(discount, o.discount);
    }

    @Override
    public int hashCode() {
        int result = hashCode;
        if (result == 0) {
            result = (image != null ? image.hashCode() : 1);
            result = result * 37 + (item_id != null ? item_id.hashCode() : 0);
            result = result * 37 + (price != null ? price.hashCode() : 0);
            result = result * 37 + (price_before_discount != null ? price_before_discount.hashCode() : 0);
            result = result * 37 + (stock != null ? stock.hashCode() : 0);
            result = result * 37 + (discount != null ? discount.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<ChatMsgAddOnDealItem> {

        public List<String> image;
        public Long item_id;
        public String price;
        public String price_before_discount;
        public Long stock;
        public Long discount;

        public Builder() {
        }

        public Builder(ChatMsgAddOnDealItem message) {
            super(message);
            if (message == null) return;
            this.image = copyOf(message.image);
            this.item_id = message.item_id;
            this.price = message.price;
            this.price_before_discount = message.price_before_discount;
            this.stock = message.stock;
            this.discount = message.discount;
        }

        public Builder image(List<String> image) {
            this.image = checkForNulls(image);
            return this;
        }

        public Builder item_id(Long item_id) {
            this.item_id = item_id;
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

        public Builder stock(Long stock) {
            this.stock = stock;
            return this;
        }

        public Builder discount(Long discount) {
            this.discount = discount;
            return this;
        }

        @Override
        public ChatMsgAddOnDealItem build() {
            return new ChatMsgAddOnDealItem(this);
        }
    }
}
