package com.dalveren.protocol.shop.chat.genericmsg;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import java.util.Collections;
import java.util.List;

/**
 * Wire message of the ChatMsgFlashSaleItem protocol type.
 */
public final class ChatMsgFlashSaleItem extends Message {

    private static final long serialVersionUID = 0L;

    public static final Long DEFAULT_ITEM_ID = 0L;
    public static final List<String> DEFAULT_IMAGE = Collections.emptyList();
    public static final Integer DEFAULT_STOCK = 0;
    public static final Long DEFAULT_PRICE = 0L;
    public static final Long DEFAULT_PRICE_BEFORE_DISCOUNT = 0L;
    public static final String DEFAULT_HIDDEN_PRICE_DISPLAY = "";
    public static final Long DEFAULT_RAW_DISCOUNT = 0L;

    @ProtoField(tag = 1, type = Datatype.INT64)
    public final Long item_id;

    @ProtoField(tag = 2, type = Datatype.STRING, label = Label.REPEATED)
    public final List<String> image;

    @ProtoField(tag = 3, type = Datatype.INT32)
    public final Integer stock;

    @ProtoField(tag = 4, type = Datatype.INT64)
    public final Long price;

    @ProtoField(tag = 5, type = Datatype.INT64)
    public final Long price_before_discount;

    @ProtoField(tag = 6, type = Datatype.STRING)
    public final String hidden_price_display;

    @ProtoField(tag = 7, type = Datatype.INT64)
    public final Long raw_discount;

    private ChatMsgFlashSaleItem(Builder builder) {
        this.item_id = builder.item_id;
        this.image = immutableCopyOf(builder.image);
        this.stock = builder.stock;
        this.price = builder.price;
        this.price_before_discount = builder.price_before_discount;
        this.hidden_price_display = builder.hidden_price_display;
        this.raw_discount = builder.raw_discount;
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof ChatMsgFlashSaleItem)) return false;
        ChatMsgFlashSaleItem o = (ChatMsgFlashSaleItem) other;
        return equals(item_id, o.item_id)
                && equals(image, o.image)
                && equals(stock, o.stock)
                && equals(price, o.price)
                && equals(price_before_discount, o.price_before_discount)
                && equals(hidden_price_display, o.hidden_price_display)
                && equals(raw_discount, o.raw_discount);
    }

    @Override
    public int hashCode() {
        int result = hashCode;
        if (result == 0) {
            result = (item_id != null ? item_id.hashCode() : 0);
            result = result * 37 + (image != null ? image.hashCode() : 1);
            result = result * 37 + (stock != null ? stock.hashCode() : 0);
            result = result * 37 + (price != null ? price.hashCode() : 0);
            result = result * 37 + (price_before_discount != null ? price_before_discount.hashCode() : 0);
            result = result * 37 + (hidden_price_display != null ? hidden_price_display.hashCode() : 0);
            result = result * 37 + (raw_discount != null ? raw_discount.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<ChatMsgFlashSaleItem> {

        public Long item_id;
        public List<String> image;
        public Integer stock;
        public Long price;
        public Long price_before_discount;
        public String hidden_price_display;
        public Long raw_discount;

        public Builder() {
        }

        public Builder(ChatMsgFlashSaleItem message) {
            super(message);
            if (message == null) return;
            this.item_id = message.item_id;
            this.image = copyOf(message.image);
            this.stock = message.stock;
            this.price = message.price;
            this.price_before_discount = message.price_before_discount;
            this.hidden_price_display = message.hidden_price_display;
            this.raw_discount = message.raw_discount;
        }

        public Builder item_id(Long item_id) {
            this.item_id = item_id;
            return this;
        }

        public Builder image(List<String> image) {
            this.image = checkForNulls(image);
            return this;
        }

        public Builder stock(Integer stock) {
            this.stock = stock;
            return this;
        }

        public Builder price(Long price) {
            this.price = price;
            return this;
        }

        public Builder price_before_discount(Long price_before_discount) {
            this.price_before_discount = price_before_discount;
            return this;
        }

        public Builder hidden_price_display(String hidden_price_display) {
            this.hidden_price_display = hidden_price_display;
            return this;
        }

        public Builder raw_discount(Long raw_discount) {
            this.raw_discount = raw_discount;
            return this;
        }

        @Override
        public ChatMsgFlashSaleItem build() {
            return new ChatMsgFlashSaleItem(this);
        }
    }
}
