/*
 * Item detail response envelope; getData yields GetItemDetailData, and isSuccess from the base
 * class reports the error code.
 */
package com.dalveren.android.pluginchat.network.http.data.item;

import com.google.gson.annotations.SerializedName;
import com.dalveren.android.pluginchat.network.http.data.BaseResponse2;

public final class ItemDetailResponse extends BaseResponse2 {
    @SerializedName("data")
    private final GetItemDetailData data = null;

    public final GetItemDetailData getData() {
        return this.data;
    }
}
