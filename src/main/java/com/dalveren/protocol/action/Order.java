package com.dalveren.protocol.action;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import okio.ByteString;

/**
 * Wire message of the Order protocol type.
 */
public final class Order extends Message {

    private static final long serialVersionUID = 0L;

    public static final Integer DEFAULT_STATUS = 0;
    public static final Long DEFAULT_ORDERID = 0L;
    public static final Long DEFAULT_SHOPID = 0L;
    public static final Long DEFAULT_USERID = 0L;
    public static final String DEFAULT_ORDERSN = "";
    public static final Long DEFAULT_TOTAL_PRICE = 0L;
    public static final Long DEFAULT_ACTUAL_PRICE = 0L;
    public static final Long DEFAULT_PAID_AMOUNT = 0L;
    public static final String DEFAULT_CURRENCY = "";
    public static final Integer DEFAULT_SHIPPING_METHOD = 0;
    public static final String DEFAULT_SHIPPING_NAME = "";
    public static final String DEFAULT_SHIPPING_PHONE = "";
    public static final String DEFAULT_SHIPPING_ADDRESS = "";
    public static final Long DEFAULT_SHIPPING_FEE = 0L;
    public static final String DEFAULT_SHIPPING_CARRIER = "";
    public static final String DEFAULT_SHIPPING_TRACENO = "";
    public static final String DEFAULT_ACTUAL_CARRIER = "";
    public static final Integer DEFAULT_ORDER_TYPE = 0;
    public static final Integer DEFAULT_PAYMENT_METHOD = 0;
    public static final Long DEFAULT_ESCROW_FEE = 0L;
    public static final String DEFAULT_REMARK = "";
    public static final Integer DEFAULT_CREATE_TIME = 0;
    public static final Integer DEFAULT_PAY_TIME = 0;
    public static final Integer DEFAULT_REVISE_TIME = 0;
    public static final Integer DEFAULT_DELIVERY_TIME = 0;
    public static final Integer DEFAULT_COMPLETE_TIME = 0;
    public static final Integer DEFAULT_CANCEL_TIME = 0;
    public static final Long DEFAULT_CHECKOUTID = 0L;
    public static final Boolean DEFAULT_IS_RATED = false;
    public static final Integer DEFAULT_STATUS_EXT = 0;
    public static final Integer DEFAULT_LOGISTICS_STATUS = 0;
    public static final Integer DEFAULT_SHIPPING_CONFIRM_TIME = 0;
    public static final Integer DEFAULT_PICKUP_TIME = 0;
    public static final Integer DEFAULT_LIST_TYPE = 0;
    public static final ByteString DEFAULT_EXTINFO = ByteString.EMPTY;

    @ProtoField(tag = 1, type = Datatype.INT32)
    public final Integer status;

    @ProtoField(tag = 2, type = Datatype.INT64)
    public final Long orderid;

    @ProtoField(tag = 3, type = Datatype.INT64)
    public final Long shopid;

    @ProtoField(tag = 4, type = Datatype.INT64)
    public final Long userid;

    @ProtoField(tag = 5, type = Datatype.STRING)
    public final String ordersn;

    @ProtoField(tag = 6, type = Datatype.INT64)
    public final Long total_price;

    @ProtoField(tag = 7, type = Datatype.INT64)
    public final Long actual_price;

    @ProtoField(tag = 8, type = Datatype.INT64)
    public final Long paid_amount;

    @ProtoField(tag = 9, type = Datatype.STRING)
    public final String currency;

    @ProtoField(tag = 10, type = Datatype.INT32)
    public final Integer shipping_method;

    @ProtoField(tag = 11, type = Datatype.STRING)
    public final String shipping_name;

    @ProtoField(tag = 12, type = Datatype.STRING)
    public final String shipping_phone;

    @ProtoField(tag = 13, type = Datatype.STRING)
    public final String shipping_address;

    @ProtoField(tag = 14, type = Datatype.INT64)
    public final Long shipping_fee;

    @ProtoField(tag = 15, type = Datatype.STRING)
    public final String shipping_carrier;

    @ProtoField(tag = 16, type = Datatype.STRING)
    public final String shipping_traceno;

    @ProtoField(tag = 17, type = Datatype.STRING)
    public final String actual_carrier;

    @ProtoField(tag = 18, type = Datatype.INT32)
    public final Integer order_type;

    @ProtoField(tag = 19, type = Datatype.INT32)
    public final Integer payment_method;

    @ProtoField(tag = 20, type = Datatype.INT64)
    public final Long escrow_fee;

    @ProtoField(tag = 21, type = Datatype.STRING)
    public final String remark;

    @ProtoField(tag = 22, type = Datatype.INT32)
    public final Integer create_time;

    @ProtoField(tag = 23, type = Datatype.INT32)
    public final Integer pay_time;

    @ProtoField(tag = 24, type = Datatype.INT32)
    public final Integer revise_time;

    @ProtoField(tag = 25, type = Datatype.INT32)
    public final Integer delivery_time;

    @ProtoField(tag = 26, type = Datatype.INT32)
    public final Integer complete_time;

    @ProtoField(tag = 27, type = Datatype.INT32)
    public final Integer cancel_time;

    @ProtoField(tag = 28, type = Datatype.INT64)
    public final Long checkoutid;

    @ProtoField(tag = 29, type = Datatype.BOOL)
    public final Boolean is_rated;

    @ProtoField(tag = 30, type = Datatype.INT32)
    public final Integer status_ext;

    @ProtoField(tag = 31, type = Datatype.INT32)
    public final Integer logistics_status;

    @ProtoField(tag = 32, type = Datatype.INT32)
    public final Integer shipping_confirm_time;

    @ProtoField(tag = 33, type = Datatype.INT32)
    public final Integer pickup_time;

    @ProtoField(tag = 34, type = Datatype.INT32)
    public final Integer list_type;

    @ProtoField(tag = 35, type = Datatype.BYTES)
    public final ByteString extinfo;

    private Order(Builder builder) {
        this.status = builder.status;
        this.orderid = builder.orderid;
        this.shopid = builder.shopid;
        this.userid = builder.userid;
        this.ordersn = builder.ordersn;
        this.total_price = builder.total_price;
        this.actual_price = builder.actual_price;
        this.paid_amount = builder.paid_amount;
        this.currency = builder.currency;
        this.shipping_method = builder.shipping_method;
        this.shipping_name = builder.shipping_name;
        this.shipping_phone = builder.shipping_phone;
        this.shipping_address = builder.shipping_address;
        this.shipping_fee = builder.shipping_fee;
        this.shipping_carrier = builder.shipping_carrier;
        this.shipping_traceno = builder.shipping_traceno;
        this.actual_carrier = builder.actual_carrier;
        this.order_type = builder.order_type;
        this.payment_method = builder.payment_method;
        this.escrow_fee = builder.escrow_fee;
        this.remark = builder.remark;
        this.create_time = builder.create_time;
        this.pay_time = builder.pay_time;
        this.revise_time = builder.revise_time;
        this.delivery_time = builder.delivery_time;
        this.complete_time = builder.complete_time;
        this.cancel_time = builder.cancel_time;
        this.checkoutid = builder.checkoutid;
        this.is_rated = builder.is_rated;
        this.status_ext = builder.status_ext;
        this.logistics_status = builder.logistics_status;
        this.shipping_confirm_time = builder.shipping_confirm_time;
        this.pickup_time = builder.pickup_time;
        this.list_type = builder.list_type;
        this.extinfo = builder.extinfo;
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof Order)) return false;
        Order o = (Order) other;
        return equals(status, o.status)
                && equals(orderid, o.orderid)
                && equals(shopid, o.shopid)
                && equals(userid, o.userid)
                && equals(ordersn, o.ordersn)
                && equals(total_price, o.total_price)
                && equals(actual_price, o.actual_price)
                && equals(paid_amount, o.paid_amount)
                && equals(currency, o.currency)
                && equals(shipping_method, o.shipping_method)
                && equals(shipping_name, o.shipping_name)
                && equals(shipping_phone, o.shipping_phone)
                && equals(shipping_address, o.shipping_address)
                && equals(shipping_fee, o.shipping_fee)
                && equals(shipping_carrier, o.shipping_carrier)
                && equals(shipping_traceno, o.shipping_traceno)
                && equals(actual_carrier, o.actual_carrier)
                && equals(order_type, o.order_type)
                && equals(payment_method, o.payment_method)
                && equals(escrow_fee, o.escrow_fee)
                && equals(remark, o.remark)
                && equals(create_time, o.create_time)
                && equals(pay_time, o.pay_time)
                && equals(revise_time, o.revise_time)
                && equals(delivery_time, o.delivery_time)
                && equals(complete_time, o.complete_time)
                && equals(cancel_time, o.cancel_time)
                && equals(checkoutid, o.checkoutid)
                && equals(is_rated, o.is_rated)
                && equals(status_ext, o.status_ext)
                && equals(logistics_status, o.logistics_status)
                && equals(shipping_confirm_time, o.shipping_confirm_time)
                && equals(pickup_time, o.pickup_time)
                && equals(list_type, o.list_type)
                && equals(extinfo, o.extinfo);
    }

    @Override
    public int hashCode() {
        int result = hashCode;
        if (result == 0) {
            result = (status != null ? status.hashCode() : 0);
            result = result * 37 + (orderid != null ? orderid.hashCode() : 0);
            result = result * 37 + (shopid != null ? shopid.hashCode() : 0);
            result = result * 37 + (userid != null ? userid.hashCode() : 0);
            result = result * 37 + (ordersn != null ? ordersn.hashCode() : 0);
            result = result * 37 + (total_price != null ? total_price.hashCode() : 0);
            result = result * 37 + (actual_price != null ? actual_price.hashCode() : 0);
            result = result * 37 + (paid_amount != null ? paid_amount.hashCode() : 0);
            result = result * 37 + (currency != null ? currency.hashCode() : 0);
            result = result * 37 + (shipping_method != null ? shipping_method.hashCode() : 0);
            result = result * 37 + (shipping_name != null ? shipping_name.hashCode() : 0);
            result = result * 37 + (shipping_phone != null ? shipping_phone.hashCode() : 0);
            result = result * 37 + (shipping_address != null ? shipping_address.hashCode() : 0);
            result = result * 37 + (shipping_fee != null ? shipping_fee.hashCode() : 0);
            result = result * 37 + (shipping_carrier != null ? shipping_carrier.hashCode() : 0);
            result = result * 37 + (shipping_traceno != null ? shipping_traceno.hashCode() : 0);
            result = result * 37 + (actual_carrier != null ? actual_carrier.hashCode() : 0);
            result = result * 37 + (order_type != null ? order_type.hashCode() : 0);
            result = result * 37 + (payment_method != null ? payment_method.hashCode() : 0);
            result = result * 37 + (escrow_fee != null ? escrow_fee.hashCode() : 0);
            result = result * 37 + (remark != null ? remark.hashCode() : 0);
            result = result * 37 + (create_time != null ? create_time.hashCode() : 0);
            result = result * 37 + (pay_time != null ? pay_time.hashCode() : 0);
            result = result * 37 + (revise_time != null ? revise_time.hashCode() : 0);
            result = result * 37 + (delivery_time != null ? delivery_time.hashCode() : 0);
            result = result * 37 + (complete_time != null ? complete_time.hashCode() : 0);
            result = result * 37 + (cancel_time != null ? cancel_time.hashCode() : 0);
            result = result * 37 + (checkoutid != null ? checkoutid.hashCode() : 0);
            result = result * 37 + (is_rated != null ? is_rated.hashCode() : 0);
            result = result * 37 + (status_ext != null ? status_ext.hashCode() : 0);
            result = result * 37 + (logistics_status != null ? logistics_status.hashCode() : 0);
            result = result * 37 + (shipping_confirm_time != null ? shipping_confirm_time.hashCode() : 0);
            result = result * 37 + (pickup_time != null ? pickup_time.hashCode() : 0);
            result = result * 37 + (list_type != null ? list_type.hashCode() : 0);
            result = result * 37 + (extinfo != null ? extinfo.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<Order> {

        public Integer status;
        public Long orderid;
        public Long shopid;
        public Long userid;
        public String ordersn;
        public Long total_price;
        public Long actual_price;
        public Long paid_amount;
        public String currency;
        public Integer shipping_method;
        public String shipping_name;
        public String shipping_phone;
        public String shipping_address;
        public Long shipping_fee;
        public String shipping_carrier;
        public String shipping_traceno;
        public String actual_carrier;
        public Integer order_type;
        public Integer payment_method;
        public Long escrow_fee;
        public String remark;
        public Integer create_time;
        public Integer pay_time;
        public Integer revise_time;
        public Integer delivery_time;
        public Integer complete_time;
        public Integer cancel_time;
        public Long checkoutid;
        public Boolean is_rated;
        public Integer status_ext;
        public Integer logistics_status;
        public Integer shipping_confirm_time;
        public Integer pickup_time;
        public Integer list_type;
        public ByteString extinfo;

        public Builder() {
        }

        public Builder(Order message) {
            super(message);
            if (message == null) return;
            this.status = message.status;
            this.orderid = message.orderid;
            this.shopid = message.shopid;
            this.userid = message.userid;
            this.ordersn = message.ordersn;
            this.total_price = message.total_price;
            this.actual_price = message.actual_price;
            this.paid_amount = message.paid_amount;
            this.currency = message.currency;
            this.shipping_method = message.shipping_method;
            this.shipping_name = message.shipping_name;
            this.shipping_phone = message.shipping_phone;
            this.shipping_address = message.shipping_address;
            this.shipping_fee = message.shipping_fee;
            this.shipping_carrier = message.shipping_carrier;
            this.shipping_traceno = message.shipping_traceno;
            this.actual_carrier = message.actual_carrier;
            this.order_type = message.order_type;
            this.payment_method = message.payment_method;
            this.escrow_fee = message.escrow_fee;
            this.remark = message.remark;
            this.create_time = message.create_time;
            this.pay_time = message.pay_time;
            this.revise_time = message.revise_time;
            this.delivery_time = message.delivery_time;
            this.complete_time = message.complete_time;
            this.cancel_time = message.cancel_time;
            this.checkoutid = message.checkoutid;
            this.is_rated = message.is_rated;
            this.status_ext = message.status_ext;
            this.logistics_status = message.logistics_status;
            this.shipping_confirm_time = message.shipping_confirm_time;
            this.pickup_time = message.pickup_time;
            this.list_type = message.list_type;
            this.extinfo = message.extinfo;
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

        public Builder userid(Long userid) {
            this.userid = userid;
            return this;
        }

        public Builder ordersn(String ordersn) {
            this.ordersn = ordersn;
            return this;
        }

        public Builder total_price(Long total_price) {
            this.total_price = total_price;
            return this;
        }

        public Builder actual_price(Long actual_price) {
            this.actual_price = actual_price;
            return this;
        }

        public Builder paid_amount(Long paid_amount) {
            this.paid_amount = paid_amount;
            return this;
        }

        public Builder currency(String currency) {
            this.currency = currency;
            return this;
        }

        public Builder shipping_method(Integer shipping_method) {
            this.shipping_method = shipping_method;
            return this;
        }

        public Builder shipping_name(String shipping_name) {
            this.shipping_name = shipping_name;
            return this;
        }

        public Builder shipping_phone(String shipping_phone) {
            this.shipping_phone = shipping_phone;
            return this;
        }

        public Builder shipping_address(String shipping_address) {
            this.shipping_address = shipping_address;
            return this;
        }

        public Builder shipping_fee(Long shipping_fee) {
            this.shipping_fee = shipping_fee;
            return this;
        }

        public Builder shipping_carrier(String shipping_carrier) {
            this.shipping_carrier = shipping_carrier;
            return this;
        }

        public Builder shipping_traceno(String shipping_traceno) {
            this.shipping_traceno = shipping_traceno;
            return this;
        }

        public Builder actual_carrier(String actual_carrier) {
            this.actual_carrier = actual_carrier;
            return this;
        }

        public Builder order_type(Integer order_type) {
            this.order_type = order_type;
            return this;
        }

        public Builder payment_method(Integer payment_method) {
            this.payment_method = payment_method;
            return this;
        }

        public Builder escrow_fee(Long escrow_fee) {
            this.escrow_fee = escrow_fee;
            return this;
        }

        public Builder remark(String remark) {
            this.remark = remark;
            return this;
        }

        public Builder create_time(Integer create_time) {
            this.create_time = create_time;
            return this;
        }

        public Builder pay_time(Integer pay_time) {
            this.pay_time = pay_time;
            return this;
        }

        public Builder revise_time(Integer revise_time) {
            this.revise_time = revise_time;
            return this;
        }

        public Builder delivery_time(Integer delivery_time) {
            this.delivery_time = delivery_time;
            return this;
        }

        public Builder complete_time(Integer complete_time) {
            this.complete_time = complete_time;
            return this;
        }

        public Builder cancel_time(Integer cancel_time) {
            this.cancel_time = cancel_time;
            return this;
        }

        public Builder checkoutid(Long checkoutid) {
            this.checkoutid = checkoutid;
            return this;
        }

        public Builder is_rated(Boolean is_rated) {
            this.is_rated = is_rated;
            return this;
        }

        public Builder status_ext(Integer status_ext) {
            this.status_ext = status_ext;
            return this;
        }

        public Builder logistics_status(Integer logistics_status) {
            this.logistics_status = logistics_status;
            return this;
        }

        public Builder shipping_confirm_time(Integer shipping_confirm_time) {
            this.shipping_confirm_time = shipping_confirm_time;
            return this;
        }

        public Builder pickup_time(Integer pickup_time) {
            this.pickup_time = pickup_time;
            return this;
        }

        public Builder list_type(Integer list_type) {
            this.list_type = list_type;
            return this;
        }

        public Builder extinfo(ByteString extinfo) {
            this.extinfo = extinfo;
            return this;
        }

        @Override
        public Order build() {
            return new Order(this);
        }
    }
}
