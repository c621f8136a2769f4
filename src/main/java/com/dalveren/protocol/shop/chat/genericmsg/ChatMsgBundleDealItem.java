package com.dalveren.protocol.shop.chat.genericmsg;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import java.util.Collections;
import java.util.List;

/**
 * Wire message of the ChatMsgBundleDealItem protocol type.
 */
public final class ChatMsgBundleDealItem extends Message {

    private static final long serialVersionUID = 0L;

    public static final Long DEFAULT_ITEM_ID = 0L;
    public static final Long DEFAULT_STOCK = 0L;
    public static final List<String> DEFAULT_PRICE = Collections.emptyList();
    public static final Long DEFAULT_DISCOUNT = 0L;
    public static final List<String> DEFAULT_PRICE_BEFORE_DISCOUNT = Collections.emptyList();
    public static final String DEFAULT_IMAGE = "";

    @ProtoField(tag = 1, type = Datatype.INT64)
    public final Long item_id;

    @ProtoField(tag = 2, type = Datatype.INT64)
    public final Long stock;

    @ProtoField(tag = 3, type = Datatype.STRING, label = Label.REPEATED)
    public final List<String> price;

    @ProtoField(tag = 4, type = Datatype.INT64)
    public final Long discount;

    @ProtoField(tag = 5, type = Datatype.STRING, label = Label.REPEATED)
    public final List<String> price_before_discount;

    @ProtoField(tag = 6, type = Datatype.STRING)
    public final String image;

    private ChatMsgBundleDealItem(Builder builder) {
        this.item_id = builder.item_id;
        this.stock = builder.stock;
        this.price = immutableCopyOf(builder.price);
        this.discount = builder.discount;
        this.price_before_discount = immutableCopyOf(builder.price_before_discount);
        this.image = builder.image;
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof ChatMsgBundleDealItem)) return false;
        ChatMsgBundleDealItem o = (ChatMsgBundleDealItem) other;
        return equals(item_id, o.item_id)
                && equals(stock, o.stock)
                && equals(price, o.price)
                && equals(discount, o.discount)
                && equals(price_before_discount, o.price_before_discount)
                && equals(image, o.image);
    }

    @Override
    public int hashCode() {
        int result = hashCode;
        if (result == 0) {
            result = (item_id != null ? item_id.hashCode() : 0);
            result = result * 37 + (stock != null ? stock.hashCode() : 0);
            result = result * 37 + (price != null ? price.hashCode() : 1);
            result = result * 37 + (discount != null ? discount.hashCode() : 0);
            result = result * 37 + (price_before_discount != null ? price_before_discount.hashCode() : 1);
            result = result * 37 + (image != null ? image.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<ChatMsgBundleDealItem> {

        public Long item_id;
        public Long stock;
        public List<String> price;
        public Long discount;
        public List<String> price_before_discount;
        public String image;

        public Builder() {
        }

        public Builder(ChatMsgBundleDealItem message) {
            super(message);
            if (message == null) return;
            this.item_id = message.item_id;
            this.stock = message.stock;
            this.price = copyOf(message.price);
            this.discount = message.discount;
            this.price_before_discount = copyOf(message.price_before_discount);
            this.image = message.image;
        }

        public Builder item_id(Long item_id) {
            this.item_id = item_id;
            return this;
        }

        public Builder stock(Long stock) {
            this.stock = stock;
            return this;
        }

        public Builder price(List<String> price) {
            this.price = checkForNulls(price);
            return this;
        }

        public Builder discount(Long discount) {
            this.discount = discount;
            return this;
        }

        public Builder price_before_discount(List<String> price_before_discount) {
            this.price_before_discount = checkForNulls(price_before_discount);
            return this;
        }

        public Builder image(String image) {
            this.image = image;
            return this;
        }

        @Override
        public ChatMsgBundleDealItem build() {
            return new ChatMsgBundleDealItem(this);
        }
    }
}
