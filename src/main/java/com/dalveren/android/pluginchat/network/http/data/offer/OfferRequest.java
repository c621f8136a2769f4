/*
 * Request body for an offer call, which Gson serializes under snake_case keys. All seven fields
 * are set once in the constructor and none has a getter. The long and int fields are always
 * written, while a null String field is left out under Gson's default settings.
 */
package com.dalveren.android.pluginchat.network.http.data.offer;

import com.google.gson.annotations.SerializedName;

public final class OfferRequest {
    @SerializedName("entry_point")
    private final int entryPoint;

    @SerializedName("item_id")
    private final String itemId;

    @SerializedName("model_id")
    private final String modelId;

    @SerializedName("offer_id")
    private final String offerId;

    @SerializedName("shop_id")
    private final long shopId;

    @SerializedName("signature")
    private final String signature;

    @SerializedName("to_user_id")
    private final long toUserId;

    /**
     * The parameter order (shopId, itemId, offerId, toUserId, modelId, signature, entryPoint)
     * differs from the field order, so positional calls must follow this signature.
     */
    public OfferRequest(long shopId, String itemId, String offerId, long toUserId, String modelId, String signature, int entryPoint) {
        this.shopId = shopId;
        this.itemId = itemId;
        this.offerId = offerId;
        this.toUserId = toUserId;
        this.modelId = modelId;
        this.signature = signature;
        this.entryPoint = entryPoint;
    }
}
