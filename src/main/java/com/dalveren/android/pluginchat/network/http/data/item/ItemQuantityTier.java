/*
 * One quantity tier parsed from JSON: a preformatted display price string plus nullable min_count
 * and max_count Integers, so callers must null-check before unboxing either count.
 */
package com.dalveren.android.pluginchat.network.http.data.item;

import com.google.gson.annotations.SerializedName;

public final class ItemQuantityTier {
    @SerializedName("display_price")
    private final String displayPrice = null;
    @SerializedName("max_count")
    private final Integer maxCount = null;
    @SerializedName("min_count")
    private final Integer minCount = null;

    public final String getDisplayPrice() {
        return this.displayPrice;
    }

    public final Integer getMaxCount() {
        return this.maxCount;
    }

    public final Integer getMinCount() {
        return this.minCount;
    }
}
