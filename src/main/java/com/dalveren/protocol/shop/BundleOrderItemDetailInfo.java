/*
 * An immutable Wire protocol-buffer message with 44 nullable fields, each bound to a tag from 1 to
 * 44 by its @ProtoField annotation. Values are gathered in the nested Builder, either one at a
 * time through its chainable setters or copied from an existing message. build() then hands the
 * builder to the private constructor, which assigns every field and passes the five list fields
 * through immutableCopyOf. equals compares all 44 fields and hashCode folds them into a cached
 * value, and both walk the fields in tag order. Adding a field means changing the declaration,
 * constructor, equals, hashCode, both Builder paths and a setter together, or the copies fall out
 * of step.
 */
package com.dalveren.protocol.shop;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import java.util.Collections;
import java.util.List;

/**
 * Once built, an instance does not change: every field is final and is set only by the private
 * constructor, so instances come from Builder.build(). Scalars are boxed types, so an unset value
 * reads as null rather than as a protobuf default such as 0 or false.
 */
public final class BundleOrderItemDetailInfo extends Message {
    /**
     * Empty constants for the five repeated fields. Collections.emptyList() rejects modification,
     * so one shared instance can serve every reader.
     */
    public static final List<VoucherInfo> DEFAULT_VOUCHERS = Collections.emptyList();
    /**
     * Java serialization compares this value when reading a stored instance, so changing it makes
     * forms serialized under the old value unreadable.
     */
    private static final long serialVersionUID = 0;
    public static final List<Long> DEFAULT_ITEM_TAG_IDS = Collections.emptyList();
    public static final List<OrderSkuDBInfo> DEFAULT_COMPONENT_SKUS = Collections.emptyList();
    public static final List<InsuranceInfo> DEFAULT_INSURANCE_INFO = Collections.emptyList();
    public static final List<OrderItemStock> DEFAULT_ORDER_ITEM_STOCKS = Collections.emptyList();
    /**
     * Field declarations are not in tag order. Encoding goes by the tag in each annotation, so
     * moving a declaration changes nothing on the wire, but renumbering a tag breaks agreement
     * with data already encoded. This field is declared uint32 but held in a signed Integer, so a
     * value above 2147483647 reads back negative.
     */
    @ProtoField(tag = 36, type = Datatype.UINT32)
    public final Integer stock_promotion_type;
    @ProtoField(tag = 15, type = Datatype.INT64)
    public final Long order_sku_id;
    @ProtoField(tag = 13, type = Datatype.INT64)
    public final Long bundle_item_input_price;
    @ProtoField(tag = 32, type = Datatype.BOOL)
    public final Boolean is_fbs_shop_item;
    @ProtoField(tag = 4, type = Datatype.INT64)
    public final Long item_price;
    @ProtoField(tag = 5, type = Datatype.INT64)
    public final Long snapshotid;
    /**
     * A uint64 held in a signed Long: values of 2^63 and above appear negative, so compare or
     * print them with Long.compareUnsigned or Long.toUnsignedString.
     */
    @ProtoField(tag = 37, type = Datatype.UINT64)
    public final Long stock_promotion_id;
    /**
     * Repeated message field: each element is its own tag-19 entry, and the list keeps the order
     * the entries were added in.
     */
    @ProtoField(tag = 19, label = Label.REPEATED, messageType = OrderItemStock.class)
    public final List<OrderItemStock> order_item_stocks;
    /**
     * Nested message field. It is null when the builder never set it, and it is compared and
     * hashed through the nested type's own equals and hashCode.
     */
    @ProtoField(tag = 28)
    public final OverallPurchaseLimitInfo overall_purchase_limit;
    @ProtoField(tag = 2, type = Datatype.INT64)
    public final Long modelid;
    /**
     * Repeated uint64 values in boxed Longs, so each element carries the same sign caveat as
     * stock_promotion_id.
     */
    @ProtoField(tag = 38, label = Label.REPEATED, type = Datatype.UINT64)
    public final List<Long> item_tag_ids;
    @ProtoField(tag = 10, type = Datatype.INT64)
    public final Long bundle_item_price;
    @ProtoField(tag = 25, type = Datatype.INT64)
    public final Long card_promotion_discount_bank;
    @ProtoField(tag = 35, label = Label.REPEATED, messageType = InsuranceInfo.class)
    public final List<InsuranceInfo> insurance_info;
    @ProtoField(tag = 39, type = Datatype.INT64)
    public final Long selected_original_price;
    @ProtoField(tag = 43, type = Datatype.INT64)
    public final Long settlement_price;
    @ProtoField(tag = 24, type = Datatype.INT64)
    public final Long coin_offset;
    @ProtoField(tag = 27, type = Datatype.INT64)
    public final Long tax_exemption;
    @ProtoField(tag = 41, type = Datatype.INT64)
    public final Long updated_coin_offset;
    @ProtoField(tag = 33, type = Datatype.INT64)
    public final Long coin_used;
    @ProtoField(tag = 31)
    public final MerchantSkuInfo merchant_sku_info;
    @ProtoField(tag = 17)
    public final OrderItemTaxInfo bundle_item_tax_info;
    @ProtoField(tag = 9, type = Datatype.INT32)
    public final Integer product_allocated_stock;
    /**
     * A boxed Boolean has three states: true, false, and null for not set. In hashCode these
     * contribute 1231, 1237 and 0 respectively.
     */
    @ProtoField(tag = 8, type = Datatype.BOOL)
    public final Boolean is_virtual_sku;
    @ProtoField(tag = 29)
    public final PromotionCoinRuleInfo coin_spend_rule;
    @ProtoField(tag = 14, label = Label.REPEATED, messageType = OrderSkuDBInfo.class)
    public final List<OrderSkuDBInfo> component_skus;
    /**
     * Last field in tag order and the only one whose hash lands in i2 in hashCode; when it is
     * null, i2 stays 0.
     */
    @ProtoField(tag = 44, type = Datatype.STRING)
    public final String settlement_currency;
    @ProtoField(tag = 6, type = Datatype.UINT32)
    public final Integer product_promotion_type;
    @ProtoField(tag = 1, type = Datatype.INT64)
    public final Long itemid;
    @ProtoField(tag = 16, label = Label.REPEATED, messageType = VoucherInfo.class)
    public final List<VoucherInfo> vouchers;
    @ProtoField(tag = 23)
    public final BuyerTxnFeeOrderItemInfo buyer_txn_fee_info;
    @ProtoField(tag = 22)
    public final CommissionFeeOrderItemInfo comm_fee_info;
    @ProtoField(tag = 12, type = Datatype.INT64)
    public final Long bundle_item_tax;
    @ProtoField(tag = 30)
    public final PromotionCoinRuleInfo coin_earn_rule;
    @ProtoField(tag = 40, type = Datatype.INT64)
    public final Long updated_coin_used;
    /**
     * amount is int32 while most numeric fields here are int64, so it tops out at 2147483647.
     */
    @ProtoField(tag = 3, type = Datatype.INT32)
    public final Integer amount;
    @ProtoField(tag = 21)
    public final ServiceFeeOrderItemInfo service_fee_info;
    @ProtoField(tag = 18, type = Datatype.UINT64)
    public final Long product_promotion_group_id;
    @ProtoField(tag = 11, type = Datatype.INT64)
    public final Long item_rebate;
    @ProtoField(tag = 42, type = Datatype.INT64)
    public final Long item_tax_rate;
    @ProtoField(tag = 34, type = Datatype.INT64)
    public final Long coin_earn;
    @ProtoField(tag = 26, type = Datatype.INT64)
    public final Long card_promotion_discount_shopee;
    /**
     * Plain string, null when unset; hashCode uses String.hashCode for it.
     */
    @ProtoField(tag = 20, type = Datatype.STRING)
    public final String hs_code;
    @ProtoField(tag = 7, type = Datatype.UINT64)
    public final Long product_promotion_id;

    /**
     * Reachable only through Builder.build(), because it is private. Scalars and nested messages
     * are assigned by reference, while the five list fields go through immutableCopyOf instead.
     */
    private BundleOrderItemDetailInfo(Builder builder) {
        this.itemid = builder.itemid;
        this.modelid = builder.modelid;
        this.amount = builder.amount;
        this.item_price = builder.item_price;
        this.snapshotid = builder.snapshotid;
        this.product_promotion_type = builder.product_promotion_type;
        this.product_promotion_id = builder.product_promotion_id;
        this.is_virtual_sku = builder.is_virtual_sku;
        this.product_allocated_stock = builder.product_allocated_stock;
        this.bundle_item_price = builder.bundle_item_price;
        this.item_rebate = builder.item_rebate;
        this.bundle_item_tax = builder.bundle_item_tax;
        this.bundle_item_input_price = builder.bundle_item_input_price;
        this.component_skus = immutableCopyOf(builder.component_skus);
        this.order_sku_id = builder.order_sku_id;
        this.vouchers = immutableCopyOf(builder.vouchers);
        this.bundle_item_tax_info = builder.bundle_item_tax_info;
        this.product_promotion_group_id = builder.product_promotion_group_id;
        this.order_item_stocks = immutableCopyOf(builder.order_item_stocks);
        this.hs_code = builder.hs_code;
        this.service_fee_info = builder.service_fee_info;
        this.comm_fee_info = builder.comm_fee_info;
        this.buyer_txn_fee_info = builder.buyer_txn_fee_info;
        this.coin_offset = builder.coin_offset;
        this.card_promotion_discount_bank = builder.card_promotion_discount_bank;
        this.card_promotion_discount_shopee = builder.card_promotion_discount_shopee;
        this.tax_exemption = builder.tax_exemption;
        this.overall_purchase_limit = builder.overall_purchase_limit;
        this.coin_spend_rule = builder.coin_spend_rule;
        this.coin_earn_rule = builder.coin_earn_rule;
        this.merchant_sku_info = builder.merchant_sku_info;
        this.is_fbs_shop_item = builder.is_fbs_shop_item;
        this.coin_used = builder.coin_used;
        this.coin_earn = builder.coin_earn;
        this.insurance_info = immutableCopyOf(builder.insurance_info);
        this.stock_promotion_type = builder.stock_promotion_type;
        this.stock_promotion_id = builder.stock_promotion_id;
        this.item_tag_ids = immutableCopyOf(builder.item_tag_ids);
        this.selected_original_price = builder.selected_original_price;
        this.updated_coin_used = builder.updated_coin_used;
        this.updated_coin_offset = builder.updated_coin_offset;
        this.item_tax_rate = builder.item_tax_rate;
        this.settlement_price = builder.settlement_price;
        this.settlement_currency = builder.settlement_currency;
        // Hands the builder to the Message base class after all fields are set. Removing this
        // drops whatever the base class takes from the builder.
        setBuilder(builder);
    }

    /**
     * Two messages are equal when each of the 44 fields matches under the two-argument equals
     * inherited from Message. Base-class state is not compared here, only these fields.
     */
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        // instanceof is false for null, so equals(null) returns false without a separate null
        // check.
        if (!(obj instanceof BundleOrderItemDetailInfo)) {
            return false;
        }
        BundleOrderItemDetailInfo otherInfo = (BundleOrderItemDetailInfo) obj;
        // The && chain runs in tag order and stops at the first mismatch. Every field fed into
        // hashCode must also be compared here; a field that is hashed but not compared would let
        // two equal messages produce different hashes.
        if (equals(this.itemid, otherInfo.itemid) && equals(this.modelid, otherInfo.modelid) && equals(this.amount, otherInfo.amount) && equals(this.item_price, otherInfo.item_price) && equals(this.snapshotid, otherInfo.snapshotid) && equals(this.product_promotion_type, otherInfo.product_promotion_type) && equals(this.product_promotion_id, otherInfo.product_promotion_id) && equals(this.is_virtual_sku, otherInfo.is_virtual_sku) && equals(this.product_allocated_stock, otherInfo.product_allocated_stock) && equals(this.bundle_item_price, otherInfo.bundle_item_price) && equals(this.item_rebate, otherInfo.item_rebate) && equals(this.bundle_item_tax, otherInfo.bundle_item_tax) && equals(this.bundle_item_input_price, otherInfo.bundle_item_input_price) && equals(this.component_skus, otherInfo.component_skus) && equals(this.order_sku_id, otherInfo.order_sku_id) && equals(this.vouchers, otherInfo.vouchers) && equals(this.bundle_item_tax_info, otherInfo.bundle_item_tax_info) && equals(this.product_promotion_group_id, otherInfo.product_promotion_group_id) && equals(this.order_item_stocks, otherInfo.order_item_stocks) && equals(this.hs_code, otherInfo.hs_code) && equals(this.service_fee_info, otherInfo.service_fee_info) && equals(this.comm_fee_info, otherInfo.comm_fee_info) && equals(this.buyer_txn_fee_info, otherInfo.buyer_txn_fee_info) && equals(this.coin_offset, otherInfo.coin_offset) && equals(this.card_promotion_discount_bank, otherInfo.card_promotion_discount_bank) && equals(this.card_promotion_discount_shopee, otherInfo.card_promotion_discount_shopee) && equals(this.tax_exemption, otherInfo.tax_exemption) && equals(this.overall_purchase_limit, otherInfo.overall_purchase_limit) && equals(this.coin_spend_rule, otherInfo.coin_spend_rule) && equals(this.coin_earn_rule, otherInfo.coin_earn_rule) && equals(this.merchant_sku_info, otherInfo.merchant_sku_info) && equals(this.is_fbs_shop_item, otherInfo.is_fbs_shop_item) && equals(this.coin_used, otherInfo.coin_used) && equals(this.coin_earn, otherInfo.coin_earn) && equals(this.insurance_info, otherInfo.insurance_info) && equals(this.stock_promotion_type, otherInfo.stock_promotion_type) && equals(this.stock_promotion_id, otherInfo.stock_promotion_id) && equals(this.item_tag_ids, otherInfo.item_tag_ids) && equals(this.selected_original_price, otherInfo.selected_original_price) && equals(this.updated_coin_used, otherInfo.updated_coin_used) && equals(this.updated_coin_offset, otherInfo.updated_coin_offset) && equals(this.item_tax_rate, otherInfo.item_tax_rate) && equals(this.settlement_price, otherInfo.settlement_price) && equals(this.settlement_currency, otherInfo.settlement_currency)) {
            return true;
        }
        return false;
    }

    /**
     * Computes the hash lazily and caches it in the inherited hashCode field, where 0 means not
     * yet computed. A message whose fields happen to fold to 0 is therefore recomputed on every
     * call. The fold is h = h * 37 + hash(field) over the fields in tag order, starting from
     * itemid's hash, with no multiply after the last field.
     */
    public int hashCode() {
        int i;
        int result = this.hashCode;
        if (result != 0) {
            return result;
        }
        // i2 stays 0 until the final step and takes only settlement_currency's hash.
        int i2 = 0;
        // Null scalars and null nested messages contribute 0. Worked start: itemid = 5L has
        // Long.hashCode 5, so i3 = 5 * 37 = 185. If modelid is null, i4 = (185 + 0) * 37 = 6845.
        if (this.itemid != null) {
            i = this.itemid.hashCode();
        } else {
            i = 0;
        }
        // int multiplication wraps silently once the total passes 2147483647. Only the final bit
        // pattern matters, so the wrap does no harm to hashing.
        int i3 = i * 37;
        if (this.modelid != null) {
            i = this.modelid.hashCode();
        } else {
            i = 0;
        }
        int i4 = (i3 + i) * 37;
        if (this.amount != null) {
            i = this.amount.hashCode();
        } else {
            i = 0;
        }
        int i5 = (i4 + i) * 37;
        if (this.item_price != null) {
            i = this.item_price.hashCode();
        } else {
            i = 0;
        }
        int i6 = (i5 + i) * 37;
        if (this.snapshotid != null) {
            i = this.snapshotid.hashCode();
        } else {
            i = 0;
        }
        // From here on, i and i6 trade roles at each step: one holds the running total and the
        // other the next field's hash. Check which variable is which before inserting a field.
        i = (i6 + i) * 37;
        if (this.product_promotion_type != null) {
            i6 = this.product_promotion_type.hashCode();
        } else {
            i6 = 0;
        }
        i6 = (i + i6) * 37;
        if (this.product_promotion_id != null) {
            i = this.product_promotion_id.hashCode();
        } else {
            i = 0;
        }
        i = (i6 + i) * 37;
        if (this.is_virtual_sku != null) {
            i6 = this.is_virtual_sku.hashCode();
        } else {
            i6 = 0;
        }
        i6 = (i + i6) * 37;
        if (this.product_allocated_stock != null) {
            i = this.product_allocated_stock.hashCode();
        } else {
            i = 0;
        }
        i = (i6 + i) * 37;
        if (this.bundle_item_price != null) {
            i6 = this.bundle_item_price.hashCode();
        } else {
            i6 = 0;
        }
        i6 = (i + i6) * 37;
        if (this.item_rebate != null) {
            i = this.item_rebate.hashCode();
        } else {
            i = 0;
        }
        i = (i6 + i) * 37;
        if (this.bundle_item_tax != null) {
            i6 = this.bundle_item_tax.hashCode();
        } else {
            i6 = 0;
        }
        i6 = (i + i6) * 37;
        if (this.bundle_item_input_price != null) {
            i = this.bundle_item_input_price.hashCode();
        } else {
            i = 0;
        }
        i = (i6 + i) * 37;
        // A null list contributes 1 rather than 0. An empty list's List.hashCode is also 1, so
        // null and empty lists hash alike.
        if (this.component_skus != null) {
            i6 = this.component_skus.hashCode();
        } else {
            i6 = 1;
        }
        i6 = (i + i6) * 37;
        if (this.order_sku_id != null) {
            i = this.order_sku_id.hashCode();
        } else {
            i = 0;
        }
        i = (i6 + i) * 37;
        if (this.vouchers != null) {
            i6 = this.vouchers.hashCode();
        } else {
            i6 = 1;
        }
        i6 = (i + i6) * 37;
        if (this.bundle_item_tax_info != null) {
            i = this.bundle_item_tax_info.hashCode();
        } else {
            i = 0;
        }
        i = (i6 + i) * 37;
        if (this.product_promotion_group_id != null) {
            i6 = this.product_promotion_group_id.hashCode();
        } else {
            i6 = 0;
        }
        i6 = (i + i6) * 37;
        // The same null-as-1 rule applies to every list field: component_skus, vouchers,
        // order_item_stocks, insurance_info and item_tag_ids.
        if (this.order_item_stocks != null) {
            i = this.order_item_stocks.hashCode();
        } else {
            i = 1;
        }
        i = (i6 + i) * 37;
        if (this.hs_code != null) {
            i6 = this.hs_code.hashCode();
        } else {
            i6 = 0;
        }
        i6 = (i + i6) * 37;
        if (this.service_fee_info != null) {
            i = this.service_fee_info.hashCode();
        } else {
            i = 0;
        }
        i = (i6 + i) * 37;
        if (this.comm_fee_info != null) {
            i6 = this.comm_fee_info.hashCode();
        } else {
            i6 = 0;
        }
        i6 = (i + i6) * 37;
        if (this.buyer_txn_fee_info != null) {
            i = this.buyer_txn_fee_info.hashCode();
        } else {
            i = 0;
        }
        i = (i6 + i) * 37;
        if (this.coin_offset != null) {
            i6 = this.coin_offset.hashCode();
        } else {
            i6 = 0;
        }
        i6 = (i + i6) * 37;
        if (this.card_promotion_discount_bank != null) {
            i = this.card_promotion_discount_bank.hashCode();
        } else {
            i = 0;
        }
        i = (i6 + i) * 37;
        if (this.card_promotion_discount_shopee != null) {
            i6 = this.card_promotion_discount_shopee.hashCode();
        } else {
            i6 = 0;
        }
        i6 = (i + i6) * 37;
        if (this.tax_exemption != null) {
            i = this.tax_exemption.hashCode();
        } else {
            i = 0;
        }
        i = (i6 + i) * 37;
        if (this.overall_purchase_limit != null) {
            i6 = this.overall_purchase_limit.hashCode();
        } else {
            i6 = 0;
        }
        i6 = (i + i6) * 37;
        if (this.coin_spend_rule != null) {
            i = this.coin_spend_rule.hashCode();
        } else {
            i = 0;
        }
        i = (i6 + i) * 37;
        if (this.coin_earn_rule != null) {
            i6 = this.coin_earn_rule.hashCode();
        } else {
            i6 = 0;
        }
        i6 = (i + i6) * 37;
        if (this.merchant_sku_info != null) {
            i = this.merchant_sku_info.hashCode();
        } else {
            i = 0;
        }
        i = (i6 + i) * 37;
        if (this.is_fbs_shop_item != null) {
            i6 = this.is_fbs_shop_item.hashCode();
        } else {
            i6 = 0;
        }
        i6 = (i + i6) * 37;
        if (this.coin_used != null) {
            i = this.coin_used.hashCode();
        } else {
            i = 0;
        }
        i = (i6 + i) * 37;
        if (this.coin_earn != null) {
            i6 = this.coin_earn.hashCode();
        } else {
            i6 = 0;
        }
        i6 = (i + i6) * 37;
        if (this.insurance_info != null) {
            i = this.insurance_info.hashCode();
        } else {
            i = 1;
        }
        i = (i6 + i) * 37;
        if (this.stock_promotion_type != null) {
            i6 = this.stock_promotion_type.hashCode();
        } else {
            i6 = 0;
        }
        i6 = (i + i6) * 37;
        if (this.stock_promotion_id != null) {
            i = this.stock_promotion_id.hashCode();
        } else {
            i = 0;
        }
        i = (i6 + i) * 37;
        if (this.item_tag_ids != null) {
            i6 = this.item_tag_ids.hashCode();
        } else {
            i6 = 1;
        }
        i6 = (i + i6) * 37;
        if (this.selected_original_price != null) {
            i = this.selected_original_price.hashCode();
        } else {
            i = 0;
        }
        i = (i6 + i) * 37;
        if (this.updated_coin_used != null) {
            i6 = this.updated_coin_used.hashCode();
        } else {
            i6 = 0;
        }
        i6 = (i + i6) * 37;
        if (this.updated_coin_offset != null) {
            i = this.updated_coin_offset.hashCode();
        } else {
            i = 0;
        }
        i = (i6 + i) * 37;
        if (this.item_tax_rate != null) {
            i6 = this.item_tax_rate.hashCode();
        } else {
            i6 = 0;
        }
        i6 = (i + i6) * 37;
        if (this.settlement_price != null) {
            i = this.settlement_price.hashCode();
        } else {
            i = 0;
        }
        i = (i6 + i) * 37;
        if (this.settlement_currency != null) {
            i2 = this.settlement_currency.hashCode();
        }
        // The last field is added with no further multiply. Storing the result before returning is
        // what lets later calls take the early return above.
        this.hashCode = i + i2;
        return this.hashCode;
    }

    /**
     * Mutable staging area for one message. Its public fields may be set directly or through the
     * chainable setters. build() may be called more than once, and each call produces a new
     * message from the current values. No field is required and build() runs no checks, so a fresh
     * builder yields a message whose scalar and nested fields are all null.
     */
    public static final class Builder extends Message.Builder<BundleOrderItemDetailInfo> {
        /**
         * These fields mirror the message's 44 fields one to one, and the private message
         * constructor reads them directly.
         */
        public Long itemid;
        public Long modelid;
        public Integer amount;
        public Long item_price;
        public Long snapshotid;
        public Integer product_promotion_type;
        public Long product_promotion_id;
        public Boolean is_virtual_sku;
        public Integer product_allocated_stock;
        public Long bundle_item_price;
        public Long item_rebate;
        public Long bundle_item_tax;
        public Long bundle_item_input_price;
        /**
         * Builder list fields are plain public references. Code that assigns them directly skips
         * the checkForNulls step that the list setters apply.
         */
        public List<OrderSkuDBInfo> component_skus;
        public Long order_sku_id;
        public List<VoucherInfo> vouchers;
        public OrderItemTaxInfo bundle_item_tax_info;
        public Long product_promotion_group_id;
        public List<OrderItemStock> order_item_stocks;
        public String hs_code;
        public ServiceFeeOrderItemInfo service_fee_info;
        public CommissionFeeOrderItemInfo comm_fee_info;
        public BuyerTxnFeeOrderItemInfo buyer_txn_fee_info;
        public Long coin_offset;
        public Long card_promotion_discount_bank;
        public Long card_promotion_discount_shopee;
        public Long tax_exemption;
        public OverallPurchaseLimitInfo overall_purchase_limit;
        public PromotionCoinRuleInfo coin_spend_rule;
        public PromotionCoinRuleInfo coin_earn_rule;
        public MerchantSkuInfo merchant_sku_info;
        public Boolean is_fbs_shop_item;
        public Long coin_used;
        public Long coin_earn;
        public List<InsuranceInfo> insurance_info;
        public Integer stock_promotion_type;
        public Long stock_promotion_id;
        public List<Long> item_tag_ids;
        public Long selected_original_price;
        public Long updated_coin_used;
        public Long updated_coin_offset;
        public Long item_tax_rate;
        public Long settlement_price;
        public String settlement_currency;

        /**
         * Starts with every field null.
         */
        public Builder() {
        }

        /**
         * Seeds the builder from an existing message, so a changed copy can be built while the
         * original stays as it was.
         */
        public Builder(BundleOrderItemDetailInfo message) {
            // super(message) runs before the null check, so the base class is handed the message,
            // or null, first.
            super(message);
            // A null message leaves every field null, the same as the no-argument constructor.
            if (message == null) {
                return;
            }
            this.itemid = message.itemid;
            this.modelid = message.modelid;
            this.amount = message.amount;
            this.item_price = message.item_price;
            this.snapshotid = message.snapshotid;
            this.product_promotion_type = message.product_promotion_type;
            this.product_promotion_id = message.product_promotion_id;
            this.is_virtual_sku = message.is_virtual_sku;
            this.product_allocated_stock = message.product_allocated_stock;
            this.bundle_item_price = message.bundle_item_price;
            this.item_rebate = message.item_rebate;
            this.bundle_item_tax = message.bundle_item_tax;
            this.bundle_item_input_price = message.bundle_item_input_price;
            // List fields go through Message.copyOf, while scalars and nested messages are
            // assigned by reference.
            this.component_skus = Message.copyOf(message.component_skus);
            this.order_sku_id = message.order_sku_id;
            this.vouchers = Message.copyOf(message.vouchers);
            this.bundle_item_tax_info = message.bundle_item_tax_info;
            this.product_promotion_group_id = message.product_promotion_group_id;
            this.order_item_stocks = Message.copyOf(message.order_item_stocks);
            this.hs_code = message.hs_code;
            this.service_fee_info = message.service_fee_info;
            this.comm_fee_info = message.comm_fee_info;
            this.buyer_txn_fee_info = message.buyer_txn_fee_info;
            this.coin_offset = message.coin_offset;
            this.card_promotion_discount_bank = message.card_promotion_discount_bank;
            this.card_promotion_discount_shopee = message.card_promotion_discount_shopee;
            this.tax_exemption = message.tax_exemption;
            this.overall_purchase_limit = message.overall_purchase_limit;
            this.coin_spend_rule = message.coin_spend_rule;
            this.coin_earn_rule = message.coin_earn_rule;
            this.merchant_sku_info = message.merchant_sku_info;
            this.is_fbs_shop_item = message.is_fbs_shop_item;
            this.coin_used = message.coin_used;
            this.coin_earn = message.coin_earn;
            this.insurance_info = Message.copyOf(message.insurance_info);
            this.stock_promotion_type = message.stock_promotion_type;
            this.stock_promotion_id = message.stock_promotion_id;
            this.item_tag_ids = Message.copyOf(message.item_tag_ids);
            this.selected_original_price = message.selected_original_price;
            this.updated_coin_used = message.updated_coin_used;
            this.updated_coin_offset = message.updated_coin_offset;
            this.item_tax_rate = message.item_tax_rate;
            this.settlement_price = message.settlement_price;
            this.settlement_currency = message.settlement_currency;
        }

        /**
         * Setters are listed alphabetically, not in tag order. Each stores its argument as given,
         * and passing null clears the field. Each returns this so calls chain, for example new
         * Builder().itemid(1L).amount(2).build() gives a message with only tags 1 and 3 set.
         */
        public Builder amount(Integer amount) {
            this.amount = amount;
            return this;
        }

        public Builder bundle_item_input_price(Long bundle_item_input_price) {
            this.bundle_item_input_price = bundle_item_input_price;
            return this;
        }

        public Builder bundle_item_price(Long bundle_item_price) {
            this.bundle_item_price = bundle_item_price;
            return this;
        }

        public Builder bundle_item_tax(Long bundle_item_tax) {
            this.bundle_item_tax = bundle_item_tax;
            return this;
        }

        public Builder bundle_item_tax_info(OrderItemTaxInfo bundle_item_tax_info) {
            this.bundle_item_tax_info = bundle_item_tax_info;
            return this;
        }

        public Builder buyer_txn_fee_info(BuyerTxnFeeOrderItemInfo buyer_txn_fee_info) {
            this.buyer_txn_fee_info = buyer_txn_fee_info;
            return this;
        }

        public Builder card_promotion_discount_bank(Long card_promotion_discount_bank) {
            this.card_promotion_discount_bank = card_promotion_discount_bank;
            return this;
        }

        public Builder card_promotion_discount_shopee(Long card_promotion_discount_shopee) {
            this.card_promotion_discount_shopee = card_promotion_discount_shopee;
            return this;
        }

        public Builder coin_earn(Long coin_earn) {
            this.coin_earn = coin_earn;
            return this;
        }

        public Builder coin_earn_rule(PromotionCoinRuleInfo coin_earn_rule) {
            this.coin_earn_rule = coin_earn_rule;
            return this;
        }

        public Builder coin_offset(Long coin_offset) {
            this.coin_offset = coin_offset;
            return this;
        }

        public Builder coin_spend_rule(PromotionCoinRuleInfo coin_spend_rule) {
            this.coin_spend_rule = coin_spend_rule;
            return this;
        }

        public Builder coin_used(Long coin_used) {
            this.coin_used = coin_used;
            return this;
        }

        public Builder comm_fee_info(CommissionFeeOrderItemInfo comm_fee_info) {
            this.comm_fee_info = comm_fee_info;
            return this;
        }

        /**
         * Unlike the scalar setters, the list setters pass their argument through
         * Message.Builder.checkForNulls before storing it.
         */
        public Builder component_skus(List<OrderSkuDBInfo> component_skus) {
            this.component_skus = Message.Builder.checkForNulls(component_skus);
            return this;
        }

        public Builder hs_code(String hs_code) {
            this.hs_code = hs_code;
            return this;
        }

        public Builder insurance_info(List<InsuranceInfo> insurance_info) {
            this.insurance_info = Message.Builder.checkForNulls(insurance_info);
            return this;
        }

        public Builder is_fbs_shop_item(Boolean is_fbs_shop_item) {
            this.is_fbs_shop_item = is_fbs_shop_item;
            return this;
        }

        public Builder is_virtual_sku(Boolean is_virtual_sku) {
            this.is_virtual_sku = is_virtual_sku;
            return this;
        }

        public Builder item_price(Long item_price) {
            this.item_price = item_price;
            return this;
        }

        public Builder item_rebate(Long item_rebate) {
            this.item_rebate = item_rebate;
            return this;
        }

        public Builder item_tag_ids(List<Long> item_tag_ids) {
            this.item_tag_ids = Message.Builder.checkForNulls(item_tag_ids);
            return this;
        }

        public Builder item_tax_rate(Long item_tax_rate) {
            this.item_tax_rate = item_tax_rate;
            return this;
        }

        public Builder itemid(Long itemid) {
            this.itemid = itemid;
            return this;
        }

        public Builder merchant_sku_info(MerchantSkuInfo merchant_sku_info) {
            this.merchant_sku_info = merchant_sku_info;
            return this;
        }

        public Builder modelid(Long modelid) {
            this.modelid = modelid;
            return this;
        }

        public Builder order_item_stocks(List<OrderItemStock> order_item_stocks) {
            this.order_item_stocks = Message.Builder.checkForNulls(order_item_stocks);
            return this;
        }

        public Builder order_sku_id(Long order_sku_id) {
            this.order_sku_id = order_sku_id;
            return this;
        }

        public Builder overall_purchase_limit(OverallPurchaseLimitInfo overall_purchase_limit) {
            this.overall_purchase_limit = overall_purchase_limit;
            return this;
        }

        public Builder product_allocated_stock(Integer product_allocated_stock) {
            this.product_allocated_stock = product_allocated_stock;
            return this;
        }

        public Builder product_promotion_group_id(Long product_promotion_group_id) {
            this.product_promotion_group_id = product_promotion_group_id;
            return this;
        }

        public Builder product_promotion_id(Long product_promotion_id) {
            this.product_promotion_id = product_promotion_id;
            return this;
        }

        /**
         * Takes any Integer; no unsigned-range check happens here or in build().
         */
        public Builder product_promotion_type(Integer product_promotion_type) {
            this.product_promotion_type = product_promotion_type;
            return this;
        }

        public Builder selected_original_price(Long selected_original_price) {
            this.selected_original_price = selected_original_price;
            return this;
        }

        public Builder service_fee_info(ServiceFeeOrderItemInfo service_fee_info) {
            this.service_fee_info = service_fee_info;
            return this;
        }

        /**
         * Stored as given; no format check is applied to the string.
         */
        public Builder settlement_currency(String settlement_currency) {
            this.settlement_currency = settlement_currency;
            return this;
        }

        public Builder settlement_price(Long settlement_price) {
            this.settlement_price = settlement_price;
            return this;
        }

        public Builder snapshotid(Long snapshotid) {
            this.snapshotid = snapshotid;
            return this;
        }

        public Builder stock_promotion_id(Long stock_promotion_id) {
            this.stock_promotion_id = stock_promotion_id;
            return this;
        }

        public Builder stock_promotion_type(Integer stock_promotion_type) {
            this.stock_promotion_type = stock_promotion_type;
            return this;
        }

        public Builder tax_exemption(Long tax_exemption) {
            this.tax_exemption = tax_exemption;
            return this;
        }

        public Builder updated_coin_offset(Long updated_coin_offset) {
            this.updated_coin_offset = updated_coin_offset;
            return this;
        }

        public Builder updated_coin_used(Long updated_coin_used) {
            this.updated_coin_used = updated_coin_used;
            return this;
        }

        public Builder vouchers(List<VoucherInfo> vouchers) {
            this.vouchers = Message.Builder.checkForNulls(vouchers);
            return this;
        }

        /**
         * Calls the private constructor with this builder, and the builder stays usable
         * afterwards. A later setter call replaces the builder's reference, so it affects only
         * messages built after it.
         */
        @Override
        public BundleOrderItemDetailInfo build() {
            return new BundleOrderItemDetailInfo(this);
        }
    }
}
