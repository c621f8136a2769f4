package com.dalveren.protocol.shop;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import java.util.Collections;
import java.util.List;

/**
 * Wire message of the ItemExtInfo protocol type.
 */
public final class ItemExtInfo extends Message {

    private static final long serialVersionUID = 0L;

    public static final Long DEFAULT_PRICE_BEFORE_DISCOUNT = 0L;
    public static final Boolean DEFAULT_CAN_USE_WHOLESALE = false;
    public static final List<WholesaleTier> DEFAULT_WHOLESALE_TIER_LIST = Collections.emptyList();
    public static final List<TierVariation> DEFAULT_TIER_VARIATION = Collections.emptyList();
    public static final String DEFAULT_SIZE_CHART = "";
    public static final List<VideoInfo> DEFAULT_VIDEO_INFO_LIST = Collections.emptyList();
    public static final Long DEFAULT_ORDERID = 0L;
    public static final Long DEFAULT_CHECKOUT_ID = 0L;
    public static final Long DEFAULT_REFUND_ID = 0L;
    public static final Long DEFAULT_RETURN_ID = 0L;
    public static final Long DEFAULT_SHOPID = 0L;
    public static final Integer DEFAULT_BUYER_ID = 0;
    public static final Long DEFAULT_ITEMID = 0L;
    public static final Integer DEFAULT_TASKID = 0;
    public static final Long DEFAULT_WITHDRAWAL_ID = 0L;
    public static final Boolean DEFAULT_IS_PRE_ORDER = false;
    public static final Integer DEFAULT_ATTR_STATUS = 0;
    public static final Integer DEFAULT_CAT_STATUS = 0;

    @ProtoField(tag = 1, type = Datatype.INT64)
    public final Long price_before_discount;

    @ProtoField(tag = 2, type = Datatype.BOOL)
    public final Boolean can_use_wholesale;

    @ProtoField(tag = 3, label = Label.REPEATED, messageType = WholesaleTier.class)
    public final List<WholesaleTier> wholesale_tier_list;

    @ProtoField(tag = 4, label = Label.REPEATED, messageType = TierVariation.class)
    public final List<TierVariation> tier_variation;

    @ProtoField(tag = 5, type = Datatype.STRING)
    public final String size_chart;

    @ProtoField(tag = 6)
    public final ItemRating item_rating;

    @ProtoField(tag = 7, label = Label.REPEATED, messageType = VideoInfo.class)
    public final List<VideoInfo> video_info_list;

    @ProtoField(tag = 8, type = Datatype.INT64)
    public final Long orderid;

    @ProtoField(tag = 9, type = Datatype.INT64)
    public final Long checkout_id;

    @ProtoField(tag = 10, type = Datatype.INT64)
    public final Long refund_id;

    @ProtoField(tag = 11, type = Datatype.INT64)
    public final Long return_id;

    @ProtoField(tag = 12, type = Datatype.INT64)
    public final Long shopid;

    @ProtoField(tag = 13, type = Datatype.INT32)
    public final Integer buyer_id;

    @ProtoField(tag = 14, type = Datatype.INT64)
    public final Long itemid;

    @ProtoField(tag = 15, type = Datatype.INT32)
    public final Integer taskid;

    @ProtoField(tag = 16, type = Datatype.INT64)
    public final Long withdrawal_id;

    @ProtoField(tag = 17, type = Datatype.BOOL)
    public final Boolean is_pre_order;

    @ProtoField(tag = 18, type = Datatype.INT32)
    public final Integer attr_status;

    @ProtoField(tag = 19, type = Datatype.INT32)
    public final Integer cat_status;

    private ItemExtInfo(Builder builder) {
        this.price_before_discount = builder.price_before_discount;
        this.can_use_wholesale = builder.can_use_wholesale;
        this.wholesale_tier_list = immutableCopyOf(builder.wholesale_tier_list);
        this.tier_variation = immutableCopyOf(builder.tier_variation);
        this.size_chart = builder.size_chart;
        this.item_rating = builder.item_rating;
        this.video_info_list = immutableCopyOf(builder.video_info_list);
        this.orderid = builder.orderid;
        this.checkout_id = builder.checkout_id;
        this.refund_id = builder.refund_id;
        this.return_id = builder.return_id;
        this.shopid = builder.shopid;
        this.buyer_id = builder.buyer_id;
        this.itemid = builder.itemid;
        this.taskid = builder.taskid;
        this.withdrawal_id = builder.withdrawal_id;
        this.is_pre_order = builder.is_pre_order;
        this.attr_status = builder.attr_status;
        this.cat_status = builder.cat_status;
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof ItemExtInfo)) return false;
        ItemExtInfo o = (ItemExtInfo) other;
        return equals(price_before_discount, o.price_before_discount)
                && equals(can_use_wholesale, o.can_use_wholesale)
                && equals(wholesale_tier_list, o.wholesale_tier_list)
                && equals(tier_variation, o.tier_variation)
                && equals(size_chart, o.size_chart)
                && equals(item_rating, o.item_rating)
                && equals(video_info_list, o.video_info_list)
                && equals(orderid, o.orderid)
                && equals(checkout_id, o.checkout_id)
                && equals(refund_id, o.refund_id)
                && equals(return_id, o.return_id)
                && equals(shopid, o.shopid)
                && equals(buyer_id, o.buyer_id)
                && equals(itemid, o.itemid)
                && equals(taskid, o.taskid)
                && equals(withdrawal_id, o.withdrawal_id)
                && equals(is_pre_order, o.is_pre_order)
                && equals(attr_status, o.attr_status)
                && equals(cat_status, o.cat_status);
    }

    @Override
    public int hashCode() {
        int result = hashCode;
        if (result == 0) {
            result = (price_before_discount != null ? price_before_discount.hashCode() : 0);
            result = result * 37 + (can_use_wholesale != null ? can_use_wholesale.hashCode() : 0);
            result = result * 37 + (wholesale_tier_list != null ? wholesale_tier_list.hashCode() : 1);
            result = result * 37 + (tier_variation != null ? tier_variation.hashCode() : 1);
            result = result * 37 + (size_chart != null ? size_chart.hashCode() : 0);
            result = result * 37 + (item_rating != null ? item_rating.hashCode() : 0);
            result = result * 37 + (video_info_list != null ? video_info_list.hashCode() : 1);
            result = result * 37 + (orderid != null ? orderid.hashCode() : 0);
            result = result * 37 + (checkout_id != null ? checkout_id.hashCode() : 0);
            result = result * 37 + (refund_id != null ? refund_id.hashCode() : 0);
            result = result * 37 + (return_id != null ? return_id.hashCode() : 0);
            result = result * 37 + (shopid != null ? shopid.hashCode() : 0);
            result = result * 37 + (buyer_id != null ? buyer_id.hashCode() : 0);
            result = result * 37 + (itemid != null ? itemid.hashCode() : 0);
            result = result * 37 + (taskid != null ? taskid.hashCode() : 0);
            result = result * 37 + (withdrawal_id != null ? withdrawal_id.hashCode() : 0);
            result = result * 37 + (is_pre_order != null ? is_pre_order.hashCode() : 0);
            result = result * 37 + (attr_status != null ? attr_status.hashCode() : 0);
            result = result * 37 + (cat_status != null ? cat_status.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<ItemExtInfo> {

        public Long price_before_discount;
        public Boolean can_use_wholesale;
        public List<WholesaleTier> wholesale_tier_list;
        public List<TierVariation> tier_variation;
        public String size_chart;
        public ItemRating item_rating;
        public List<VideoInfo> video_info_list;
        public Long orderid;
        public Long checkout_id;
        public Long refund_id;
        public Long return_id;
        public Long shopid;
        public Integer buyer_id;
        public Long itemid;
        public Integer taskid;
        public Long withdrawal_id;
        public Boolean is_pre_order;
        public Integer attr_status;
        public Integer cat_status;

        public Builder() {
        }

        public Builder(ItemExtInfo message) {
            super(message);
            if (message == null) return;
            this.price_before_discount = message.price_before_discount;
            this.can_use_wholesale = message.can_use_wholesale;
            this.wholesale_tier_list = copyOf(message.wholesale_tier_list);
            this.tier_variation = copyOf(message.tier_variation);
            this.size_chart = message.size_chart;
            this.item_rating = message.item_rating;
            this.video_info_list = copyOf(message.video_info_list);
            this.orderid = message.orderid;
            this.checkout_id = message.checkout_id;
            this.refund_id = message.refund_id;
            this.return_id = message.return_id;
            this.shopid = message.shopid;
            this.buyer_id = message.buyer_id;
            this.itemid = message.itemid;
            this.taskid = message.taskid;
            this.withdrawal_id = message.withdrawal_id;
            this.is_pre_order = message.is_pre_order;
            this.attr_status = message.attr_status;
            this.cat_status = message.cat_status;
        }

        public Builder price_before_discount(Long price_before_discount) {
            this.price_before_discount = price_before_discount;
            return this;
        }

        public Builder can_use_wholesale(Boolean can_use_wholesale) {
            this.can_use_wholesale = can_use_wholesale;
            return this;
        }

        public Builder wholesale_tier_list(List<WholesaleTier> wholesale_tier_list) {
            this.wholesale_tier_list = checkForNulls(wholesale_tier_list);
            return this;
        }

        public Builder tier_variation(List<TierVariation> tier_variation) {
            this.tier_variation = checkForNulls(tier_variation);
            return this;
        }

        public Builder size_chart(String size_chart) {
            this.size_chart = size_chart;
            return this;
        }

        public Builder item_rating(ItemRating item_rating) {
            this.item_rating = item_rating;
            return this;
        }

        public Builder video_info_list(List<VideoInfo> video_info_list) {
            this.video_info_list = checkForNulls(video_info_list);
            return this;
        }

        public Builder orderid(Long orderid) {
            this.orderid = orderid;
            return this;
        }

        public Builder checkout_id(Long checkout_id) {
            this.checkout_id = checkout_id;
            return this;
        }

        public Builder refund_id(Long refund_id) {
            this.refund_id = refund_id;
            return this;
        }

        public Builder return_id(Long return_id) {
            this.return_id = return_id;
            return this;
        }

        public Builder shopid(Long shopid) {
            this.shopid = shopid;
            return this;
        }

        public Builder buyer_id(Integer buyer_id) {
            this.buyer_id = buyer_id;
            return this;
        }

        public Builder itemid(Long itemid) {
            this.itemid = itemid;
            return this;
        }

        public Builder taskid(Integer taskid) {
            this.taskid = taskid;
            return this;
        }

        public Builder withdrawal_id(Long withdrawal_id) {
            this.withdrawal_id = withdrawal_id;
            return this;
        }

        public Builder is_pre_order(Boolean is_pre_order) {
            this.is_pre_order = is_pre_order;
            return this;
        }

        public Builder attr_status(Integer attr_status) {
            this.attr_status = attr_status;
            return this;
        }

        public Builder cat_status(Integer cat_status) {
            this.cat_status = cat_status;
            return this;
        }

        @Override
        public ItemExtInfo build() {
            return new ItemExtInfo(this);
        }
    }
}
