package com.dalveren.protocol.action;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import java.util.Collections;
import java.util.List;

/**
 * Wire message of the OrderExtInfo protocol type.
 */
public final class OrderExtInfo extends Message {

    private static final long serialVersionUID = 0L;

    public static final List<String> DEFAULT_ITEM_IMAGE = Collections.emptyList();
    public static final String DEFAULT_ITEM_NAME = "";
    public static final Long DEFAULT_ITEM_PRICE = 0L;
    public static final Long DEFAULT_ORDER_PRICE = 0L;
    public static final Integer DEFAULT_BUY_COUNT = 0;
    public static final Integer DEFAULT_ITEM_COUNT = 0;
    public static final Integer DEFAULT_TOTAL_COUNT = 0;
    public static final Long DEFAULT_SELLER_USERID = 0L;
    public static final Integer DEFAULT_DAYS_EXTENDED = 0;
    public static final Integer DEFAULT_RELEASE_TIME = 0;
    public static final Boolean DEFAULT_FIRST_ITEM_RETURN = false;
    public static final Long DEFAULT_CANCEL_USERID = 0L;
    public static final String DEFAULT_PAYMENT_CHANNEL_NAME = "";
    public static final Integer DEFAULT_CANCEL_REASON = 0;
    public static final Integer DEFAULT_PAYBY_DATE = 0;
    public static final Long DEFAULT_PRICE_BEFORE_DISCOUNT = 0L;
    public static final Long DEFAULT_ITEM_PRICE_BEFORE_DISCOUNT = 0L;
    public static final Integer DEFAULT_ARRANGE_PICKUP_BY_DATE = 0;
    public static final Integer DEFAULT_SHIP_BY_DATE = 0;
    public static final Long DEFAULT_ORIGIN_SHIPPING_FEE = 0L;
    public static final Integer DEFAULT_COD_PROCESS_BY_DATE = 0;
    public static final Integer DEFAULT_DAYS_TOSHIP_EXTENDED = 0;
    public static final Integer DEFAULT_SELLER_DUE_DATE = 0;
    public static final Long DEFAULT_PAYMENT_FLAG = 0L;
    public static final String DEFAULT_MODEL_NAME = "";
    public static final Long DEFAULT_MODELID = 0L;
    public static final Long DEFAULT_SNAPSHOTID = 0L;
    public static final Integer DEFAULT_SELLER_IS_RATED = 0;
    public static final Integer DEFAULT_BUYER_IS_RATED = 0;
    public static final Integer DEFAULT_RATE_BY_DATE = 0;
    public static final Boolean DEFAULT_FIRST_ITEM_IS_WHOLESALE = false;
    public static final Boolean DEFAULT_OFFICIAL_SHOP = false;
    public static final Integer DEFAULT_BUYERCANCEL_PENDING_TIME = 0;
    public static final Integer DEFAULT_FIRST_ITEM_FREE_RETURN_DAY = 0;
    public static final Boolean DEFAULT_FIRST_ITEM_IS_BUNDLE = false;
    public static final Long DEFAULT_GROUP_BUY_GROUPID = 0L;
    public static final Integer DEFAULT_AUTO_CANCEL_ARRANGE_SHIP_DATE = 0;
    public static final Integer DEFAULT_AUTO_CANCEL_3PL_ACK_DATE = 0;
    public static final Long DEFAULT_ESTIMATED_ESCROW = 0L;

    @ProtoField(tag = 1, type = Datatype.STRING, label = Label.REPEATED)
    public final List<String> item_image;

    @ProtoField(tag = 2, type = Datatype.STRING)
    public final String item_name;

    @ProtoField(tag = 3, type = Datatype.INT64)
    public final Long item_price;

    @ProtoField(tag = 4, type = Datatype.INT64)
    public final Long order_price;

    @ProtoField(tag = 5, type = Datatype.INT32)
    public final Integer buy_count;

    @ProtoField(tag = 6, type = Datatype.INT32)
    public final Integer item_count;

    @ProtoField(tag = 7, type = Datatype.INT32)
    public final Integer total_count;

    @ProtoField(tag = 8, type = Datatype.INT64)
    public final Long seller_userid;

    @ProtoField(tag = 9, type = Datatype.INT32)
    public final Integer days_extended;

    @ProtoField(tag = 10, type = Datatype.INT32)
    public final Integer release_time;

    @ProtoField(tag = 11, type = Datatype.BOOL)
    public final Boolean first_item_return;

    @ProtoField(tag = 12, type = Datatype.INT64)
    public final Long cancel_userid;

    @ProtoField(tag = 13, type = Datatype.STRING)
    public final String payment_channel_name;

    @ProtoField(tag = 14, type = Datatype.INT32)
    public final Integer cancel_reason;

    @ProtoField(tag = 15, type = Datatype.INT32)
    public final Integer payby_date;

    @ProtoField(tag = 16, type = Datatype.INT64)
    public final Long price_before_discount;

    @ProtoField(tag = 17, type = Datatype.INT64)
    public final Long item_price_before_discount;

    @ProtoField(tag = 18, type = Datatype.INT32)
    public final Integer arrange_pickup_by_date;

    @ProtoField(tag = 19, type = Datatype.INT32)
    public final Integer ship_by_date;

    @ProtoField(tag = 20, type = Datatype.INT64)
    public final Long origin_shipping_fee;

    @ProtoField(tag = 21, type = Datatype.INT32)
    public final Integer cod_process_by_date;

    @ProtoField(tag = 22, type = Datatype.INT32)
    public final Integer days_toship_extended;

    @ProtoField(tag = 23, type = Datatype.INT32)
    public final Integer seller_due_date;

    @ProtoField(tag = 24, type = Datatype.INT64)
    public final Long payment_flag;

    @ProtoField(tag = 25, type = Datatype.STRING)
    public final String model_name;

    @ProtoField(tag = 26, type = Datatype.INT64)
    public final Long modelid;

    @ProtoField(tag = 27, type = Datatype.INT64)
    public final Long snapshotid;

    @ProtoField(tag = 28, type = Datatype.INT32)
    public final Integer seller_is_rated;

    @ProtoField(tag = 29, type = Datatype.INT32)
    public final Integer buyer_is_rated;

    @ProtoField(tag = 30, type = Datatype.INT32)
    public final Integer rate_by_date;

    @ProtoField(tag = 31, type = Datatype.BOOL)
    public final Boolean first_item_is_wholesale;

    @ProtoField(tag = 32, type = Datatype.BOOL)
    public final Boolean official_shop;

    @ProtoField(tag = 33, type = Datatype.INT32)
    public final Integer buyercancel_pending_time;

    @ProtoField(tag = 34, type = Datatype.INT32)
    public final Integer first_item_free_return_day;

    @ProtoField(tag = 35, type = Datatype.BOOL)
    public final Boolean first_item_is_bundle;

    @ProtoField(tag = 36, type = Datatype.INT64)
    public final Long group_buy_groupid;

    @ProtoField(tag = 37, type = Datatype.INT32)
    public final Integer auto_cancel_arrange_ship_date;

    @ProtoField(tag = 38, type = Datatype.INT32)
    public final Integer auto_cancel_3pl_ack_date;

    @ProtoField(tag = 39)
    public final OrderLogisticsInfo logistics_info;

    @ProtoField(tag = 40)
    public final OrderPromotionInfo promotion_info;

    @ProtoField(tag = 41)
    public final CartPriceInfo cart_price_info;

    @ProtoField(tag = 42, type = Datatype.INT64)
    public final Long estimated_escrow;

    private OrderExtInfo(Builder builder) {
        this.item_image = immutableCopyOf(builder.item_image);
        this.item_name = builder.item_name;
        this.item_price = builder.item_price;
        this.order_price = builder.order_price;
        this.buy_count = builder.buy_count;
        this.item_count = builder.item_count;
        this.total_count = builder.total_count;
        this.seller_userid = builder.seller_userid;
        this.days_extended = builder.days_extended;
        this.release_time = builder.release_time;
        this.first_item_return = builder.first_item_return;
        this.cancel_userid = builder.cancel_userid;
        this.payment_channel_name = builder.payment_channel_name;
        this.cancel_reason = builder.cancel_reason;
        this.payby_date = builder.payby_date;
        this.price_before_discount = builder.price_before_discount;
        this.item_price_before_discount = builder.item_price_before_discount;
        this.arrange_pickup_by_date = builder.arrange_pickup_by_date;
        this.ship_by_date = builder.ship_by_date;
        this.origin_shipping_fee = builder.origin_shipping_fee;
        this.cod_process_by_date = builder.cod_process_by_date;
        this.days_toship_extended = builder.days_toship_extended;
        this.seller_due_date = builder.seller_due_date;
        this.payment_flag = builder.payment_flag;
        this.model_name = builder.model_name;
        this.modelid = builder.modelid;
        this.snapshotid = builder.snapshotid;
        this.seller_is_rated = builder.seller_is_rated;
        this.buyer_is_rated = builder.buyer_is_rated;
        this.rate_by_date = builder.rate_by_date;
        this.first_item_is_wholesale = builder.first_item_is_wholesale;
        this.official_shop = builder.official_shop;
        this.buyercancel_pending_time = builder.buyercancel_pending_time;
        this.first_item_free_return_day = builder.first_item_free_return_day;
        this.first_item_is_bundle = builder.first_item_is_bundle;
        this.group_buy_groupid = builder.group_buy_groupid;
        this.auto_cancel_arrange_ship_date = builder.auto_cancel_arrange_ship_date;
        this.auto_cancel_3pl_ack_date = builder.auto_cancel_3pl_ack_date;
        this.logistics_info = builder.logistics_info;
        this.promotion_info = builder.promotion_info;
        this.cart_price_info = builder.cart_price_info;
        this.estimated_escrow = builder.estimated_escrow;
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof OrderExtInfo)) return false;
        OrderExtInfo o = (OrderExtInfo) other;
        return equals(item_image, o.item_image)
                && equals(item_name, o.item_name)
                && equals(item_price, o.item_price)
                && equals(order_price, o.order_price)
                && equals(buy_count, o.buy_count)
                && equals(item_count, o.item_count)
                && equals(total_count, o.total_count)
                && equals(seller_userid, o.seller_userid)
                && equals(days_extended, o.days_extended)
                && equals(release_time, o.release_time)
                && equals(first_item_return, o.first_item_return)
                && equals(cancel_userid, o.cancel_userid)
                && equals(payment_channel_name, o.payment_channel_name)
                && equals(cancel_reason, o.cancel_reason)
                && equals(payby_date, o.payby_date)
                && equals(price_before_discount, o.price_before_discount)
                && equals(item_price_before_discount, o.item_price_before_discount)
                && equals(arrange_pickup_by_date, o.arrange_pickup_by_date)
                && equals(ship_by_date, o.ship_by_date)
                && equals(origin_shipping_fee, o.origin_shipping_fee)
                && equals(cod_process_by_date, o.cod_process_by_date)
                && equals(days_toship_extended, o.days_toship_extended)
                && equals(seller_due_date, o.seller_due_date)
                && equals(payment_flag, o.payment_flag)
                && equals(model_name, o.model_name)
                && equals(modelid, o.modelid)
                && equals(snapshotid, o.snapshotid)
                && equals(seller_is_rated, o.seller_is_rated)
                && equals(buyer_is_rated, o.buyer_is_rated)
                && equals(rate_by_date, o.rate_by_date)
                && equals(first_item_is_wholesale, o.first_item_is_wholesale)
                && equals(official_shop, o.official_shop)
                && equals(buyercancel_pending_time, o.buyercancel_pending_time)
                && equals(first_item_free_return_day, o.first_item_free_return_day)
                && equals(first_item_is_bundle, o.first_item_is_bundle)
                && equals(group_buy_groupid, o.group_buy_groupid)
                && equals(auto_cancel_arrange_ship_date, o.auto_cancel_arrange_ship_date)
                && equals(auto_cancel_3pl_ack_date, o.auto_cancel_3pl_ack_date)
                && equals(logistics_info, o.logistics_info)
                && equals(promotion_info, o.promotion_info)
                && equals(cart_price_info, o.cart_price_info)
                && equals(estimated_escrow, o.estimated_escrow);
    }

    @Override
    public int hashCode() {
        int result = hashCode;
        if (result == 0) {
            result = (item_image != null ? item_image.hashCode() : 1);
            result = result * 37 + (item_name != null ? item_name.hashCode() : 0);
            result = result * 37 + (item_price != null ? item_price.hashCode() : 0);
            result = result * 37 + (order_price != null ? order_price.hashCode() : 0);
            result = result * 37 + (buy_count != null ? buy_count.hashCode() : 0);
            result = result * 37 + (item_count != null ? item_count.hashCode() : 0);
            result = result * 37 + (total_count != null ? total_count.hashCode() : 0);
            result = result * 37 + (seller_userid != null ? seller_userid.hashCode() : 0);
            result = result * 37 + (days_extended != null ? days_extended.hashCode() : 0);
            result = result * 37 + (release_time != null ? release_time.hashCode() : 0);
            result = result * 37 + (first_item_return != null ? first_item_return.hashCode() : 0);
            result = result * 37 + (cancel_userid != null ? cancel_userid.hashCode() : 0);
            result = result * 37 + (payment_channel_name != null ? payment_channel_name.hashCode() : 0);
            result = result * 37 + (cancel_reason != null ? cancel_reason.hashCode() : 0);
            result = result * 37 + (payby_date != null ? payby_date.hashCode() : 0);
            result = result * 37 + (price_before_discount != null ? price_before_discount.hashCode() : 0);
            result = result * 37 + (item_price_before_discount != null ? item_price_before_discount.hashCode() : 0);
            result = result * 37 + (arrange_pickup_by_date != null ? arrange_pickup_by_date.hashCode() : 0);
            result = result * 37 + (ship_by_date != null ? ship_by_date.hashCode() : 0);
            result = result * 37 + (origin_shipping_fee != null ? origin_shipping_fee.hashCode() : 0);
            result = result * 37 + (cod_process_by_date != null ? cod_process_by_date.hashCode() : 0);
            result = result * 37 + (days_toship_extended != null ? days_toship_extended.hashCode() : 0);
            result = result * 37 + (seller_due_date != null ? seller_due_date.hashCode() : 0);
            result = result * 37 + (payment_flag != null ? payment_flag.hashCode() : 0);
            result = result * 37 + (model_name != null ? model_name.hashCode() : 0);
            result = result * 37 + (modelid != null ? modelid.hashCode() : 0);
            result = result * 37 + (snapshotid != null ? snapshotid.hashCode() : 0);
            result = result * 37 + (seller_is_rated != null ? seller_is_rated.hashCode() : 0);
            result = result * 37 + (buyer_is_rated != null ? buyer_is_rated.hashCode() : 0);
            result = result * 37 + (rate_by_date != null ? rate_by_date.hashCode() : 0);
            result = result * 37 + (first_item_is_wholesale != null ? first_item_is_wholesale.hashCode() : 0);
            result = result * 37 + (official_shop != null ? official_shop.hashCode() : 0);
            result = result * 37 + (buyercancel_pending_time != null ? buyercancel_pending_time.hashCode() : 0);
            result = result * 37 + (first_item_free_return_day != null ? first_item_free_return_day.hashCode() : 0);
            result = result * 37 + (first_item_is_bundle != null ? first_item_is_bundle.hashCode() : 0);
            result = result * 37 + (group_buy_groupid != null ? group_buy_groupid.hashCode() : 0);
            result = result * 37 + (auto_cancel_arrange_ship_date != null ? auto_cancel_arrange_ship_date.hashCode() : 0);
            result = result * 37 + (auto_cancel_3pl_ack_date != null ? auto_cancel_3pl_ack_date.hashCode() : 0);
            result = result * 37 + (logistics_info != null ? logistics_info.hashCode() : 0);
            result = result * 37 + (promotion_info != null ? promotion_info.hashCode() : 0);
            result = result * 37 + (cart_price_info != null ? cart_price_info.hashCode() : 0);
            result = result * 37 + (estimated_escrow != null ? estimated_escrow.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<OrderExtInfo> {

        public List<String> item_image;
        public String item_name;
        public Long item_price;
        public Long order_price;
        public Integer buy_count;
        public Integer item_count;
        public Integer total_count;
        public Long seller_userid;
        public Integer days_extended;
        public Integer release_time;
        public Boolean first_item_return;
        public Long cancel_userid;
        public String payment_channel_name;
        public Integer cancel_reason;
        public Integer payby_date;
        public Long price_before_discount;
        public Long item_price_before_discount;
        public Integer arrange_pickup_by_date;
        public Integer ship_by_date;
        public Long origin_shipping_fee;
        public Integer cod_process_by_date;
        public Integer days_toship_extended;
        public Integer seller_due_date;
        public Long payment_flag;
        public String model_name;
        public Long modelid;
        public Long snapshotid;
        public Integer seller_is_rated;
        public Integer buyer_is_rated;
        public Integer rate_by_date;
        public Boolean first_item_is_wholesale;
        public Boolean official_shop;
        public Integer buyercancel_pending_time;
        public Integer first_item_free_return_day;
        public Boolean first_item_is_bundle;
        public Long group_buy_groupid;
        public Integer auto_cancel_arrange_ship_date;
        public Integer auto_cancel_3pl_ack_date;
        public OrderLogisticsInfo logistics_info;
        public OrderPromotionInfo promotion_info;
        public CartPriceInfo cart_price_info;
        public Long estimated_escrow;

        public Builder() {
        }

        public Builder(OrderExtInfo message) {
            super(message);
            if (message == null) return;
            this.item_image = copyOf(message.item_image);
            this.item_name = message.item_name;
            this.item_price = message.item_price;
            this.order_price = message.order_price;
            this.buy_count = message.buy_count;
            this.item_count = message.item_count;
            this.total_count = message.total_count;
            this.seller_userid = message.seller_userid;
            this.days_extended = message.days_extended;
            this.release_time = message.release_time;
            this.first_item_return = message.first_item_return;
            this.cancel_userid = message.cancel_userid;
            this.payment_channel_name = message.payment_channel_name;
            this.cancel_reason = message.cancel_reason;
            this.payby_date = message.payby_date;
            this.price_before_discount = message.price_before_discount;
            this.item_price_before_discount = message.item_price_before_discount;
            this.arrange_pickup_by_date = message.arrange_pickup_by_date;
            this.ship_by_date = message.ship_by_date;
            this.origin_shipping_fee = message.origin_shipping_fee;
            this.cod_process_by_date = message.cod_process_by_date;
            this.days_toship_extended = message.days_toship_extended;
            this.seller_due_date = message.seller_due_date;
            this.payment_flag = message.payment_flag;
            this.model_name = message.model_name;
            this.modelid = message.modelid;
            this.snapshotid = message.snapshotid;
            this.seller_is_rated = message.seller_is_rated;
            this.buyer_is_rated = message.buyer_is_rated;
            this.rate_by_date = message.rate_by_date;
            this.first_item_is_wholesale = message.first_item_is_wholesale;
            this.official_shop = message.official_shop;
            this.buyercancel_pending_time = message.buyercancel_pending_time;
            this.first_item_free_return_day = message.first_item_free_return_day;
            this.first_item_is_bundle = message.first_item_is_bundle;
            this.group_buy_groupid = message.group_buy_groupid;
            this.auto_cancel_arrange_ship_date = message.auto_cancel_arrange_ship_date;
            this.auto_cancel_3pl_ack_date = message.auto_cancel_3pl_ack_date;
            this.logistics_info = message.logistics_info;
            this.promotion_info = message.promotion_info;
            this.cart_price_info = message.cart_price_info;
            this.estimated_escrow = message.estimated_escrow;
        }

        public Builder item_image(List<String> item_image) {
            this.item_image = checkForNulls(item_image);
            return this;
        }

        public Builder item_name(String item_name) {
            this.item_name = item_name;
            return this;
        }

        public Builder item_price(Long item_price) {
            this.item_price = item_price;
            return this;
        }

        public Builder order_price(Long order_price) {
            this.order_price = order_price;
            return this;
        }

        public Builder buy_count(Integer buy_count) {
            this.buy_count = buy_count;
            return this;
        }

        public Builder item_count(Integer item_count) {
            this.item_count = item_count;
            return this;
        }

        public Builder total_count(Integer total_count) {
            this.total_count = total_count;
            return this;
        }

        public Builder seller_userid(Long seller_userid) {
            this.seller_userid = seller_userid;
            return this;
        }

        public Builder days_extended(Integer days_extended) {
            this.days_extended = days_extended;
            return this;
        }

        public Builder release_time(Integer release_time) {
            this.release_time = release_time;
            return this;
        }

        public Builder first_item_return(Boolean first_item_return) {
            this.first_item_return = first_item_return;
            return this;
        }

        public Builder cancel_userid(Long cancel_userid) {
            this.cancel_userid = cancel_userid;
            return this;
        }

        public Builder payment_channel_name(String payment_channel_name) {
            this.payment_channel_name = payment_channel_name;
            return this;
        }

        public Builder cancel_reason(Integer cancel_reason) {
            this.cancel_reason = cancel_reason;
            return this;
        }

        public Builder payby_date(Integer payby_date) {
            this.payby_date = payby_date;
            return this;
        }

        public Builder price_before_discount(Long price_before_discount) {
            this.price_before_discount = price_before_discount;
            return this;
        }

        public Builder item_price_before_discount(Long item_price_before_discount) {
            this.item_price_before_discount = item_price_before_discount;
            return this;
        }

        public Builder arrange_pickup_by_date(Integer arrange_pickup_by_date) {
            this.arrange_pickup_by_date = arrange_pickup_by_date;
            return this;
        }

        public Builder ship_by_date(Integer ship_by_date) {
            this.ship_by_date = ship_by_date;
            return this;
        }

        public Builder origin_shipping_fee(Long origin_shipping_fee) {
            this.origin_shipping_fee = origin_shipping_fee;
            return this;
        }

        public Builder cod_process_by_date(Integer cod_process_by_date) {
            this.cod_process_by_date = cod_process_by_date;
            return this;
        }

        public Builder days_toship_extended(Integer days_toship_extended) {
            this.days_toship_extended = days_toship_extended;
            return this;
        }

        public Builder seller_due_date(Integer seller_due_date) {
            this.seller_due_date = seller_due_date;
            return this;
        }

        public Builder payment_flag(Long payment_flag) {
            this.payment_flag = payment_flag;
            return this;
        }

        public Builder model_name(String model_name) {
            this.model_name = model_name;
            return this;
        }

        public Builder modelid(Long modelid) {
            this.modelid = modelid;
            return this;
        }

        public Builder snapshotid(Long snapshotid) {
            this.snapshotid = snapshotid;
            return this;
        }

        public Builder seller_is_rated(Integer seller_is_rated) {
            this.seller_is_rated = seller_is_rated;
            return this;
        }

        public Builder buyer_is_rated(Integer buyer_is_rated) {
            this.buyer_is_rated = buyer_is_rated;
            return this;
        }

        public Builder rate_by_date(Integer rate_by_date) {
            this.rate_by_date = rate_by_date;
            return this;
        }

        public Builder first_item_is_wholesale(Boolean first_item_is_wholesale) {
            this.first_item_is_wholesale = first_item_is_wholesale;
            return this;
        }

        public Builder official_shop(Boolean official_shop) {
            this.official_shop = official_shop;
            return this;
        }

        public Builder buyercancel_pending_time(Integer buyercancel_pending_time) {
            this.buyercancel_pending_time = buyercancel_pending_time;
            return this;
        }

        public Builder first_item_free_return_day(Integer first_item_free_return_day) {
            this.first_item_free_return_day = first_item_free_return_day;
            return this;
        }

        public Builder first_item_is_bundle(Boolean first_item_is_bundle) {
            this.first_item_is_bundle = first_item_is_bundle;
            return this;
        }

        public Builder group_buy_groupid(Long group_buy_groupid) {
            this.group_buy_groupid = group_buy_groupid;
            return this;
        }

        public Builder auto_cancel_arrange_ship_date(Integer auto_cancel_arrange_ship_date) {
            this.auto_cancel_arrange_ship_date = auto_cancel_arrange_ship_date;
            return this;
        }

        public Builder auto_cancel_3pl_ack_date(Integer auto_cancel_3pl_ack_date) {
            this.auto_cancel_3pl_ack_date = auto_cancel_3pl_ack_date;
            return this;
        }

        public Builder logistics_info(OrderLogisticsInfo logistics_info) {
            this.logistics_info = logistics_info;
            return this;
        }

        public Builder promotion_info(OrderPromotionInfo promotion_info) {
            this.promotion_info = promotion_info;
            return this;
        }

        public Builder cart_price_info(CartPriceInfo cart_price_info) {
            this.cart_price_info = cart_price_info;
            return this;
        }

        public Builder estimated_escrow(Long estimated_escrow) {
            this.estimated_escrow = estimated_escrow;
            return this;
        }

        @Override
        public OrderExtInfo build() {
            return new OrderExtInfo(this);
        }
    }
}
