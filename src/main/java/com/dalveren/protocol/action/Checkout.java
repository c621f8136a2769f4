package com.dalveren.protocol.action;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import okio.ByteString;

/**
 * Wire message of the Checkout protocol type.
 */
public final class Checkout extends Message {

    private static final long serialVersionUID = 0L;

    public static final Long DEFAULT_CHECKOUTID = 0L;
    public static final Long DEFAULT_USERID = 0L;
    public static final ByteString DEFAULT_CHECKOUT_INFO = ByteString.EMPTY;
    public static final String DEFAULT_COUNTRY = "";
    public static final Integer DEFAULT_CTIME = 0;
    public static final String DEFAULT_CURRENCY = "";
    public static final Integer DEFAULT_MTIME = 0;
    public static final Long DEFAULT_PAID_AMOUNT = 0L;
    public static final Integer DEFAULT_STATUS = 0;
    public static final Integer DEFAULT_PAYMENT_STATUS = 0;
    public static final Long DEFAULT_TOTAL_PRICE = 0L;
    public static final String DEFAULT_CHECKOUT_SN = "";
    public static final Long DEFAULT_ACTUAL_PRICE = 0L;
    public static final Integer DEFAULT_PAYMENT_TYPE = 0;
    public static final Integer DEFAULT_LOGISTICS_STATUS = 0;

    @ProtoField(tag = 1, type = Datatype.INT64)
    public final Long checkoutid;

    @ProtoField(tag = 2, type = Datatype.INT64)
    public final Long userid;

    @ProtoField(tag = 3, type = Datatype.BYTES)
    public final ByteString checkout_info;

    @ProtoField(tag = 4, type = Datatype.STRING)
    public final String country;

    @ProtoField(tag = 5, type = Datatype.INT32)
    public final Integer ctime;

    @ProtoField(tag = 6, type = Datatype.STRING)
    public final String currency;

    @ProtoField(tag = 7, type = Datatype.INT32)
    public final Integer mtime;

    @ProtoField(tag = 8, type = Datatype.INT64)
    public final Long paid_amount;

    @ProtoField(tag = 9, type = Datatype.INT32)
    public final Integer status;

    @ProtoField(tag = 10, type = Datatype.INT32)
    public final Integer payment_status;

    @ProtoField(tag = 11, type = Datatype.INT64)
    public final Long total_price;

    @ProtoField(tag = 12, type = Datatype.STRING)
    public final String checkout_sn;

    @ProtoField(tag = 13, type = Datatype.INT64)
    public final Long actual_price;

    @ProtoField(tag = 14, type = Datatype.INT32)
    public final Integer payment_type;

    @ProtoField(tag = 15, type = Datatype.INT32)
    public final Integer logistics_status;

    private Checkout(Builder builder) {
        this.checkoutid = builder.checkoutid;
        this.userid = builder.userid;
        this.checkout_info = builder.checkout_info;
        this.country = builder.country;
        this.ctime = builder.ctime;
        this.currency = builder.currency;
        this.mtime = builder.mtime;
        this.paid_amount = builder.paid_amount;
        this.status = builder.status;
        this.payment_status = builder.payment_status;
        this.total_price = builder.total_price;
        this.checkout_sn = builder.checkout_sn;
        this.actual_price = builder.actual_price;
        this.payment_type = builder.payment_type;
        this.logistics_status = builder.logistics_status;
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof Checkout)) return false;
        Checkout o = (Checkout) other;
        return equals(checkoutid, o.checkoutid)
                && equals(userid, o.userid)
                && equals(checkout_info, o.checkout_info)
                && equals(country, o.country)
                && equals(ctime, o.ctime)
                && equals(currency, o.currency)
                && equals(mtime, o.mtime)
                && equals(paid_amount, o.paid_amount)
                && equals(status, o.status)
                && equals(payment_status, o.payment_status)
                && equals(total_price, o.total_price)
                && equals(checkout_sn, o.checkout_sn)
                && equals(actual_price, o.actual_price)
                && equals(payment_type, o.payment_type)
                && equals(logistics_status, o.logistics_status);
    }

    @Override
    public int hashCode() {
        int result = hashCode;
        if (result == 0) {
            result = (checkoutid != null ? checkoutid.hashCode() : 0);
            result = result * 37 + (userid != null ? userid.hashCode() : 0);
            result = result * 37 + (checkout_info != null ? checkout_info.hashCode() : 0);
            result = result * 37 + (country != null ? country.hashCode() : 0);
            result = result * 37 + (ctime != null ? ctime.hashCode() : 0);
            result = result * 37 + (currency != null ? currency.hashCode() : 0);
            result = result * 37 + (mtime != null ? mtime.hashCode() : 0);
            result = result * 37 + (paid_amount != null ? paid_amount.hashCode() : 0);
            result = result * 37 + (status != null ? status.hashCode() : 0);
            result = result * 37 + (payment_status != null ? payment_status.hashCode() : 0);
            result = result * 37 + (total_price != null ? total_price.hashCode() : 0);
            result = result * 37 + (checkout_sn != null ? checkout_sn.hashCode() : 0);
            result = result * 37 + (actual_price != null ? actual_price.hashCode() : 0);
            result = result * 37 + (payment_type != null ? payment_type.hashCode() : 0);
            result = result * 37 + (logistics_status != null ? logistics_status.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<Checkout> {

        public Long checkoutid;
        public Long userid;
        public ByteString checkout_info;
        public String country;
        public Integer ctime;
        public String currency;
        public Integer mtime;
        public Long paid_amount;
        public Integer status;
        public Integer payment_status;
        public Long total_price;
        public String checkout_sn;
        public Long actual_price;
        public Integer payment_type;
        public Integer logistics_status;

        public Builder() {
        }

        public Builder(Checkout message) {
            super(message);
            if (message == null) return;
            this.checkoutid = message.checkoutid;
            this.userid = message.userid;
            this.checkout_info = message.checkout_info;
            this.country = message.country;
            this.ctime = message.ctime;
            this.currency = message.currency;
            this.mtime = message.mtime;
            this.paid_amount = message.paid_amount;
            this.status = message.status;
            this.payment_status = message.payment_status;
            this.total_price = message.total_price;
            this.checkout_sn = message.checkout_sn;
            this.actual_price = message.actual_price;
            this.payment_type = message.payment_type;
            this.logistics_status = message.logistics_status;
        }

        public Builder checkoutid(Long checkoutid) {
            this.checkoutid = checkoutid;
            return this;
        }

        public Builder userid(Long userid) {
            this.userid = userid;
            return this;
        }

        public Builder checkout_info(ByteString checkout_info) {
            this.checkout_info = checkout_info;
            return this;
        }

        public Builder country(String country) {
            this.country = country;
            return this;
        }

        public Builder ctime(Integer ctime) {
            this.ctime = ctime;
            return this;
        }

        public Builder currency(String currency) {
            this.currency = currency;
            return this;
        }

        public Builder mtime(Integer mtime) {
            this.mtime = mtime;
            return this;
        }

        public Builder paid_amount(Long paid_amount) {
            this.paid_amount = paid_amount;
            return this;
        }

        public Builder status(Integer status) {
            this.status = status;
            return this;
        }

        public Builder payment_status(Integer payment_status) {
            this.payment_status = payment_status;
            return this;
        }

        public Builder total_price(Long total_price) {
            this.total_price = total_price;
            return this;
        }

        public Builder checkout_sn(String checkout_sn) {
            this.checkout_sn = checkout_sn;
            return this;
        }

        public Builder actual_price(Long actual_price) {
            this.actual_price = actual_price;
            return this;
        }

        public Builder payment_type(Integer payment_type) {
            this.payment_type = payment_type;
            return this;
        }

        public Builder logistics_status(Integer logistics_status) {
            this.logistics_status = logistics_status;
            return this;
        }

        @Override
        public Checkout build() {
            return new Checkout(this);
        }
    }
}
