/*
 * Shop user detail response envelope; getData returns GetShopUserDetailData, which should be read
 * only after isSuccess confirms the error code.
 */
package com.dalveren.android.pluginchat.network.http.data.shopinfo;

import com.google.gson.annotations.SerializedName;
import com.dalveren.android.pluginchat.network.http.data.BaseResponse2;

public final class ShopUserDetailResponse extends BaseResponse2 {
    @SerializedName("data")
    private GetShopUserDetailData data;

    public final GetShopUserDetailData getData() {
        return this.data;
    }
}
