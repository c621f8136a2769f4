/*
 * Offer count response envelope; getData returns OfferCountResponseData, and isSuccess from
 * BaseResponse2 decides whether that data should be trusted.
 */
package com.dalveren.android.pluginchat.network.http.data.offer;

import com.google.gson.annotations.SerializedName;
import com.dalveren.android.pluginchat.network.http.data.BaseResponse2;

public final class OfferCountResponse extends BaseResponse2 {
    @SerializedName("data")
    private final OfferCountResponseData data = null;

    public final OfferCountResponseData getData() {
        return this.data;
    }
}
