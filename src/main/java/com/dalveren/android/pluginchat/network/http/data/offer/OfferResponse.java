/*
 * Offer response envelope; getData returns OfferResponseData, and the inherited isSuccess checks
 * the error code first.
 */
package com.dalveren.android.pluginchat.network.http.data.offer;

import com.google.gson.annotations.SerializedName;
import com.dalveren.android.pluginchat.network.http.data.BaseResponse2;

public final class OfferResponse extends BaseResponse2 {
    @SerializedName("data")
    private final OfferResponseData data = null;

    public final OfferResponseData getData() {
        return this.data;
    }
}
