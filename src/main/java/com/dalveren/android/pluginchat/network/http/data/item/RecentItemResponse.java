/*
 * Recent item response envelope; getData returns GetRecentItemData, and isSuccess from the base
 * class checks the error code.
 */
package com.dalveren.android.pluginchat.network.http.data.item;

import com.google.gson.annotations.SerializedName;
import com.dalveren.android.pluginchat.network.http.data.BaseResponse2;

public final class RecentItemResponse extends BaseResponse2 {
    @SerializedName("data")
    private final GetRecentItemData data = null;

    public final GetRecentItemData getData() {
        return this.data;
    }
}
