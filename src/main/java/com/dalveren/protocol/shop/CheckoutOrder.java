package com.dalveren.protocol.shop;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import java.util.Collections;
import java.util.List;

/**
 * Wire message of the CheckoutOrder protocol type.
 */
public final class CheckoutOrder extends Message {

    private static final long serialVersionUID = 0L;

    public static final Integer DEFAULT_STATUS = 0;
    public static final Long DEFAULT_ORDERID = 0L;
    public static final Long DEFAULT_SHOPID = 0L;
    public static final String DEFAULT_CURRENCY = "";
    public static final Integer DEFAULT_ITEM_COUNT = 0;
    public static final List<String> DEFAULT_IMAGES = Collections.emptyList();
    public static final Long DEFAULT_PRICE = 0L;
    public static final Integer DEFAULT_DAYS_TO_PAY = 0;

    @ProtoField(tag = 1, type = Datatype.INT32)
    public final Integer status;

    @ProtoField(tag = 2, type = Datatype.INT64)
    public final Long orderid;

    @ProtoField(tag = 3, type = Datatype.INT64)
    public final Long shopid;

    @ProtoField(tag = 4, type = Datatype.STRING)
    public final String currency;

    @ProtoField(tag = 5, type = Datatype.INT32)
    public final Integer item_count;

    @ProtoField(tag = 6, type = Datatype.STRING, label = Label.REPEATED)
    public final List<String> images;

    @ProtoField(tag = 7, type = Datatype.INT64)
    public final Long price;

    @ProtoField(tag = 8, type = Datatype.INT32)
    public final Integer days_to_pay;

    private CheckoutOrder(Builder builder) {
        this.status = builder.status;
        this.orderid = builder.orderid;
        this.shopid = builder.shopid;
        this.currency = builder.currency;
        this.item_count = builder.item_count;
        this.images = immutableCopyOf(builder.images);
        this.price = builder.price;
        this.days_to_pay = builder.days_to_pay;
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof CheckoutOrder)) return false;
        CheckoutOrder o = (CheckoutOrder) other;
        return equals(status, o.status)
                && equals(orderid, o.orderid)
                && equals(shopid, o.shopid)
                && equals(currency, o.currency)
                && equals(item_count, o.item_count)
                && equals(images, o.images)
                && equals(price, o.price)
                && equals(days_to_pay, o.days_to_pay);
    }

    @Override
    public int hashCode() {
        int result = hashCode;
        if (result == 0) {
            result = (status != null ? status.hashCode() : 0);
            result = result * 37 + (orderid != null ? orderid.hashCode() : 0);
            result = result * 37 + (shopid != null ? shopid.hashCode() : 0);
            result = result * 37 + (currency != null ? currency.hashCode() : 0);
            result = result * 37 + (item_count != null ? item_count.hashCode() : 0);
            result = result * 37 + (images != null ? images.hashCode() : 1);
            result = result * 37 + (price != null ? price.hashCode() : 0);
            result = result * 37 + (days_to_pay != null ? days_to_pay.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<CheckoutOrder> {

        public Integer status;
        public Long orderid;
        public Long shopid;
        public String currency;
        public Integer item_count;
        public List<String> images;
        public Long price;
        public Integer days_to_pay;

        public Builder() {
        }

        public Builder(CheckoutOrder message) {
            super(message);
            if (message == null) return;
            this.status = message.status;
            this.orderid = message.orderid;
            this.shopid = message.shopid;
            this.currency = message.currency;
            this.item_count = message.item_count;
            this.images = copyOf(message.images);
            this.price = message.price;
            this.days_to_pay = message.days_to_pay;
        }

        public Builder status(Integer status) {
            this.status = status;
            return this;
        }

        public Builder orderid(Long orderid) {
            this.orderid = orderid;
            return this;
        }

        public Builder shopid(Long shopid) {
            this.shopid = shopid;
            return this;
        }

        public Builder currency(String currency) {
            this.currency = currency;
            return this;
        }

        public Builder item_count(Integer item_count) {
            this.item_count = item_count;
            return this;
        }

        public Builder images(List<String> images) {
            this.images = checkForNulls(images);
            return this;
        }

        public Builder price(Long price) {
            this.price = price;
            return this;
        }

        public Builder days_to_pay(Integer days_to_pay) {
            this.days_to_pay = days_to_pay;
            return this;
        }

        @Override
        public CheckoutOrder build() {
            return new CheckoutOrder(this);
        }
    }
}
