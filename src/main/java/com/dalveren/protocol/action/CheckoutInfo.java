package com.dalveren.protocol.action;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

/**
 * Wire message of the CheckoutInfo protocol type: the payment details a checkout carries in its
 * checkout_info bytes.
 */
public final class CheckoutInfo extends Message {

    private static final long serialVersionUID = 0L;

    public static final String DEFAULT_PAYMENT_CHANNEL_NAME = "";
    public static final Long DEFAULT_UNIQUE_CODE = 0L;
    public static final Integer DEFAULT_PAYMENT_CARD = 0;
    public static final Integer DEFAULT_PAYBY_DATE = 0;
    public static final Integer DEFAULT_RECEIPT_UPLOAD_TIME = 0;
    public static final Integer DEFAULT_RECEIPT_PROCESSBY_DATE = 0;
    public static final Integer DEFAULT_RECEIPT_REJECT_TIME = 0;
    public static final Integer DEFAULT_RECEIPT_PROCESS_WORK_DAYS = 0;
    public static final Integer DEFAULT_CHECKOUT_ORDER_TYPE = 0;
    public static final Long DEFAULT_PRICE_BEFORE_DISCOUNT = 0L;
    public static final Integer DEFAULT_DISCOUNT_PERCENTAGE = 0;

    @ProtoField(tag = 1, type = Datatype.STRING)
    public final String payment_channel_name;

    @ProtoField(tag = 2, type = Datatype.INT64)
    public final Long unique_code;

    @ProtoField(tag = 3, type = Datatype.INT32)
    public final Integer payment_card;

    @ProtoField(tag = 4, type = Datatype.INT32)
    public final Integer payby_date;

    @ProtoField(tag = 5, type = Datatype.INT32)
    public final Integer receipt_upload_time;

    @ProtoField(tag = 6, type = Datatype.INT32)
    public final Integer receipt_processby_date;

    @ProtoField(tag = 7, type = Datatype.INT32)
    public final Integer receipt_reject_time;

    @ProtoField(tag = 8, type = Datatype.INT32)
    public final Integer receipt_process_work_days;

    @ProtoField(tag = 9, type = Datatype.INT32)
    public final Integer checkout_order_type;

    @ProtoField(tag = 10, type = Datatype.INT64)
    public final Long price_before_discount;

    @ProtoField(tag = 11, type = Datatype.INT32)
    public final Integer discount_percentage;

    @ProtoField(tag = 12)
    public final OrderPromotionInfo promotion_info;

    private CheckoutInfo(Builder builder) {
        this.payment_channel_name = builder.payment_channel_name;
        this.unique_code = builder.unique_code;
        this.payment_card = builder.payment_card;
        this.payby_date = builder.payby_date;
        this.receipt_upload_time = builder.receipt_upload_time;
        this.receipt_processby_date = builder.receipt_processby_date;
        this.receipt_reject_time = builder.receipt_reject_time;
        this.receipt_process_work_days = builder.receipt_process_work_days;
        this.checkout_order_type = builder.checkout_order_type;
        this.price_before_discount = builder.price_before_discount;
        this.discount_percentage = builder.discount_percentage;
        this.promotion_info = builder.promotion_info;
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof CheckoutInfo)) return false;
        CheckoutInfo o = (CheckoutInfo) other;
        return equals(payment_channel_name, o.payment_channel_name)
                && equals(unique_code, o.unique_code)
                && equals(payment_card, o.payment_card)
                && equals(payby_date, o.payby_date)
                && equals(receipt_upload_time, o.receipt_upload_time)
                && equals(receipt_processby_date, o.receipt_processby_date)
                && equals(receipt_reject_time, o.receipt_reject_time)
                && equals(receipt_process_work_days, o.receipt_process_work_days)
                && equals(checkout_order_type, o.checkout_order_type)
                && equals(price_before_discount, o.price_before_discount)
                && equals(discount_percentage, o.discount_percentage)
                && equals(promotion_info, o.promotion_info);
    }

    @Override
    public int hashCode() {
        int result = hashCode;
        if (result == 0) {
            result = (payment_channel_name != null ? payment_channel_name.hashCode() : 0);
            result = result * 37 + (unique_code != null ? unique_code.hashCode() : 0);
            result = result * 37 + (payment_card != null ? payment_card.hashCode() : 0);
            result = result * 37 + (payby_date != null ? payby_date.hashCode() : 0);
            result = result * 37 + (receipt_upload_time != null ? receipt_upload_time.hashCode() : 0);
            result = result * 37 + (receipt_processby_date != null ? receipt_processby_date.hashCode() : 0);
            result = result * 37 + (receipt_reject_time != null ? receipt_reject_time.hashCode() : 0);
            result = result * 37 + (receipt_process_work_days != null ? receipt_process_work_days.hashCode() : 0);
            result = result * 37 + (checkout_order_type != null ? checkout_order_type.hashCode() : 0);
            result = result * 37 + (price_before_discount != null ? price_before_discount.hashCode() : 0);
            result = result * 37 + (discount_percentage != null ? discount_percentage.hashCode() : 0);
            result = result * 37 + (promotion_info != null ? promotion_info.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<CheckoutInfo> {

        public String payment_channel_name;
        public Long unique_code;
        public Integer payment_card;
        public Integer payby_date;
        public Integer receipt_upload_time;
        public Integer receipt_processby_date;
        public Integer receipt_reject_time;
        public Integer receipt_process_work_days;
        public Integer checkout_order_type;
        public Long price_before_discount;
        public Integer discount_percentage;
        public OrderPromotionInfo promotion_info;

        public Builder() {
        }

        public Builder(CheckoutInfo message) {
            super(message);
            if (message == null) return;
            this.payment_channel_name = message.payment_channel_name;
            this.unique_code = message.unique_code;
            this.payment_card = message.payment_card;
            this.payby_date = message.payby_date;
            this.receipt_upload_time = message.receipt_upload_time;
            this.receipt_processby_date = message.receipt_processby_date;
            this.receipt_reject_time = message.receipt_reject_time;
            this.receipt_process_work_days = message.receipt_process_work_days;
            this.checkout_order_type = message.checkout_order_type;
            this.price_before_discount = message.price_before_discount;
            this.discount_percentage = message.discount_percentage;
            this.promotion_info = message.promotion_info;
        }

        public Builder payment_channel_name(String payment_channel_name) {
            this.payment_channel_name = payment_channel_name;
            return this;
        }

        public Builder unique_code(Long unique_code) {
            this.unique_code = unique_code;
            return this;
        }

        public Builder payment_card(Integer payment_card) {
            this.payment_card = payment_card;
            return this;
        }

        public Builder payby_date(Integer payby_date) {
            this.payby_date = payby_date;
            return this;
        }

        public Builder receipt_upload_time(Integer receipt_upload_time) {
            this.receipt_upload_time = receipt_upload_time;
            return this;
        }

        public Builder receipt_processby_date(Integer receipt_processby_date) {
            this.receipt_processby_date = receipt_processby_date;
            return this;
        }

        public Builder receipt_reject_time(Integer receipt_reject_time) {
            this.receipt_reject_time = receipt_reject_time;
            return this;
        }

        public Builder receipt_process_work_days(Integer receipt_process_work_days) {
            this.receipt_process_work_days = receipt_process_work_days;
            return this;
        }

        public Builder checkout_order_type(Integer checkout_order_type) {
            this.checkout_order_type = checkout_order_type;
            return this;
        }

        public Builder price_before_discount(Long price_before_discount) {
            this.price_before_discount = price_before_discount;
            return this;
        }

        public Builder discount_percentage(Integer discount_percentage) {
            this.discount_percentage = discount_percentage;
            return this;
        }

        public Builder promotion_info(OrderPromotionInfo promotion_info) {
            this.promotion_info = promotion_info;
            return this;
        }

        @Override
        public CheckoutInfo build() {
            return new CheckoutInfo(this);
        }
    }
}
