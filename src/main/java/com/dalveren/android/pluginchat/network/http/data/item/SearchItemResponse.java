/*
 * Item search response envelope; getData returns SearchItemData, and the inherited isSuccess
 * reports whether the error code is 0 or null.
 */
package com.dalveren.android.pluginchat.network.http.data.item;

import com.google.gson.annotations.SerializedName;
import com.dalveren.android.pluginchat.network.http.data.BaseResponse2;

public final class SearchItemResponse extends BaseResponse2 {
    @SerializedName("data")
    private final SearchItemData data = null;

    public final SearchItemData getData() {
        return this.data;
    }
}
