/*
 * Response envelope whose data field carries a GetItemSnapshotData; check the inherited isSuccess
 * before reading it.
 */
package com.dalveren.android.pluginchat.network.http.data;

import com.google.gson.annotations.SerializedName;

public final class ItemSnapshotResponse extends BaseResponse2 {
    @SerializedName("data")
    private final GetItemSnapshotData data = null;

    public final GetItemSnapshotData getData() {
        return this.data;
    }
}
