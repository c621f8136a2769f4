/*
 * Maps one offer record from JSON through Gson, binding each field to a key such as offerid or
 * offer_price. The constructor sets every field to null except taxApplicable. As a result, any
 * missing key reads back as null through its getter, while a missing tax_applicable reads as
 * false. Offer, item, model and snapshot ids arrive as strings, user and shop ids as longs, and
 * every money amount as a string.
 */
package com.dalveren.plugins.chatinterface.offer.api;

import com.google.gson.annotations.SerializedName;

public final class OfferDetail {

    /**
     * This id is kept as text. Comparing it with the long ids that OfferManager takes requires
     * parsing it first.
     */
    @SerializedName("offerid")
    private final String offerId;

    @SerializedName("pchatid")
    private final String pchatId;

    @SerializedName("buyer_userid")
    private final Long buyerUserId;

    @SerializedName("seller_userid")
    private final Long sellerUserId;

    @SerializedName("shopid")
    private final Long shopId;

    @SerializedName("itemid")
    private final String itemId;

    @SerializedName("modelid")
    private final String modelId;

    @SerializedName("buy_count")
    private final Integer buyCount;

    /**
     * The price is text, so it must be parsed before any arithmetic; this record has no currency
     * field of its own.
     */
    @SerializedName("offer_price")
    private final String offerPrice;

    /**
     * The status is a boxed Integer, so unboxing it when the key was absent throws a
     * NullPointerException.
     */
    @SerializedName("offer_status")
    private final Integer offerStatus;

    @SerializedName("ctime")
    private final Long ctime;

    @SerializedName("mtime")
    private final Long mtime;

    @SerializedName("expiry_time")
    private final Long expiryTime;

    /**
     * This is a boxed Boolean, so using it directly in a condition throws a NullPointerException
     * when the key was absent.
     */
    @SerializedName("active")
    private final Boolean active;

    @SerializedName("snapshotid")
    private final String snapshotId;

    /**
     * The initializer runs during construction, so false survives when the JSON omits the key, and
     * Gson replaces it when the key is present.
     */
    @SerializedName("tax_applicable")
    private final Boolean taxApplicable = false;

    @SerializedName("tax_value")
    private final String taxValue;

    @SerializedName("tax_rate")
    private final Integer taxRate;

    @SerializedName("offer_price_before_tax")
    private final String offerPriceBeforeTax;

    /**
     * 构造函数。
     */
    public OfferDetail() {
        this.offerId = null;
        this.pchatId = null;
        this.buyerUserId = null;
        this.sellerUserId = null;
        this.shopId = null;
        this.itemId = null;
        this.modelId = null;
        this.buyCount = null;
        this.offerPrice = null;
        this.offerStatus = null;
        this.ctime = null;
        this.mtime = null;
        this.expiryTime = null;
        this.active = null;
        this.snapshotId = null;
        this.taxValue = null;
        this.taxRate = null;
        this.offerPriceBeforeTax = null;
    }

    public Integer getBuyCount() {
        return buyCount;
    }

    public Long getCtime() {
        return ctime;
    }

    public Long getMtime() {
        return mtime;
    }

    public Long getExpiryTime() {
        return expiryTime;
    }

    public Boolean getActive() {
        return active;
    }

    public Long getBuyerUserId() {
        return buyerUserId;
    }

    public String getItemId() {
        return itemId;
    }

    public String getModelId() {
        return modelId;
    }

    public String getOfferId() {
        return offerId;
    }

    public String getOfferPrice() {
        return offerPrice;
    }

    public String getOfferPriceBeforeTax() {
        return offerPriceBeforeTax;
    }

    public Integer getOfferStatus() {
        return offerStatus;
    }

    public Long getSellerUserId() {
        return sellerUserId;
    }

    public Long getShopId() {
        return shopId;
    }

    public String getSnapshotId() {
        return snapshotId;
    }

    public Boolean getTaxApplicable() {
        return taxApplicable;
    }

    public String getTaxValue() {
        return taxValue;
    }
}
