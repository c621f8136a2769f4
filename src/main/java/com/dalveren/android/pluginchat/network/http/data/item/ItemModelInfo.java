/*
 * Describes one model of an item as parsed from JSON, with ids, prices, stock and a list of
 * integer tier indices. Status is parsed but has no getter.
 */
package com.dalveren.android.pluginchat.network.http.data.item;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public final class ItemModelInfo {
    @SerializedName("currency")
    private final String currency = null;
    /**
     * Unlike ItemData, the model id and both prices arrive as Strings, so any numeric use requires
     * the caller to parse them.
     */
    @SerializedName("model_id")
    private final String modelId = null;
    @SerializedName("name")
    private final String name = null;
    @SerializedName("normal_price")
    private final String normalPrice = null;
    @SerializedName("price")
    private final String price = null;
    @SerializedName("status")
    private final Integer status = null;
    /**
     * Stock is a nullable Integer, so unbox it only after a null check.
     */
    @SerializedName("stock")
    private final Integer stock = null;
    /**
     * Stays null when tier_indices is absent, so callers should guard before iterating.
     */
    @SerializedName("tier_indices")
    private final List<Integer> tierIndices = null;

    public final String getCurrency() {
        return this.currency;
    }

    public final String getModelId() {
        return this.modelId;
    }

    public final String getName() {
        return this.name;
    }

    public final String getNormalPrice() {
        return this.normalPrice;
    }

    public final String getPrice() {
        return this.price;
    }

    public final Integer getStock() {
        return this.stock;
    }

    public final List<Integer> getTierIndices() {
        return this.tierIndices;
    }
}
