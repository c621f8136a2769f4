/*
 * Item list response envelope; getData yields GetItemListData, and the inherited error code
 * decides whether the call succeeded.
 */
package com.dalveren.android.pluginchat.network.http.data.item;

import com.google.gson.annotations.SerializedName;
import com.dalveren.android.pluginchat.network.http.data.BaseResponse2;

public final class ItemListResponse extends BaseResponse2 {
    @SerializedName("data")
    private final GetItemListData data = null;

    public final GetItemListData getData() {
        return this.data;
    }
}
