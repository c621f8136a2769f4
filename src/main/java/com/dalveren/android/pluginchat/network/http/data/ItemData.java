/*
 * Holds one item record parsed from JSON by Gson. Every field starts as null and is filled during
 * deserialization. Getters expose eight of the fifteen fields; ctime, mtime, promotionid,
 * rebate_price, sku, sold and status have no getter here.
 */
package com.dalveren.android.pluginchat.network.http.data;

import com.google.gson.annotations.SerializedName;

import okio.ByteString;

public final class ItemData {
    /**
     * Currency and name are Strings that stay null when their keys are absent from the payload.
     */
    @SerializedName("currency")
    private final String currency = null;
    @SerializedName("ctime")
    private final Integer ctime = null;
    /**
     * Typed as an okio ByteString rather than a String, so getExtInfo hands callers raw bytes.
     */
    @SerializedName("extinfo")
    private final ByteString extInfo = null;
    @SerializedName("itemid")
    private final Long itemId = null;
    @SerializedName("modelid")
    private final Long modelId = null;
    @SerializedName("mtime")
    private final Integer mtime = null;
    @SerializedName("name")
    private final String name = null;
    /**
     * Both prices are nullable Long objects, unlike the String prices in ItemModelInfo, so callers
     * must null-check before unboxing.
     */
    @SerializedName("price")
    private final Long price = null;
    @SerializedName("price_before_discount")
    private final Long priceBeforeDiscount = null;
    @SerializedName("promotionid")
    private final Long promotionId = null;
    @SerializedName("rebate_price")
    private final Long rebatePrice = null;
    @SerializedName("sku")
    private final String sku = null;
    @SerializedName("sold")
    private final Integer sold = null;
    @SerializedName("status")
    private final Integer status = null;
    /**
     * Stock is a nullable Integer; unboxing it without a check throws when the key was missing.
     */
    @SerializedName("stock")
    private final Integer stock = null;

    public final String getCurrency() {
        return this.currency;
    }

    public final ByteString getExtInfo() {
        return this.extInfo;
    }

    public final Long getItemId() {
        return this.itemId;
    }

    public final Long getModelId() {
        return this.modelId;
    }

    public final String getName() {
        return this.name;
    }

    public final Long getPrice() {
        return this.price;
    }

    public final Long getPriceBeforeDiscount() {
        return this.priceBeforeDiscount;
    }

    public final Integer getStock() {
        return this.stock;
    }
}
