/*
 * Maps a per-buyer count from the JSON keys count and buyer_user_id. Gson fills these final fields
 * by reflection, so a key missing from the JSON leaves its field null.
 */
package com.dalveren.plugins.chatinterface.offer.api;

import com.google.gson.annotations.SerializedName;

public final class OfferBuyerCount {

    /**
     * count.
     */
    @SerializedName(value = "count")
    private final Integer count;

    /**
     * buyerUserId。
     */
    @SerializedName(value = "buyer_user_id")
    private final Long buyerUserId;

    /**
     * 构造函数。
     */
    public OfferBuyerCount() {
        // These nulls remain whenever the JSON omits the matching key, so callers must null-check
        // before unboxing.
        this.count = null;
        this.buyerUserId = null;
    }

    public Integer getCount() {
        return count;
    }

    public Long getBuyerUserId() {
        return buyerUserId;
    }
}
