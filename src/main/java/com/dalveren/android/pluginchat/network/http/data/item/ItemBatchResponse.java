/*
 * Batch item response envelope; getData returns the parsed GetItemBatchData, or null when the
 * payload omits data.
 */
package com.dalveren.android.pluginchat.network.http.data.item;

import com.google.gson.annotations.SerializedName;
import com.dalveren.android.pluginchat.network.http.data.BaseResponse2;

public final class ItemBatchResponse extends BaseResponse2 {
    @SerializedName("data")
    private final GetItemBatchData data = null;

    public final GetItemBatchData getData() {
        return this.data;
    }
}
