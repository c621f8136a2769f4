/*
 * Body for getShopUserDetail; shop_id goes out as a String, not a Long.
 */
package com.dalveren.android.pluginchat.network.http.data.shopinfo

import com.google.gson.annotations.SerializedName

class GetShopUserDetailRequest(
    @SerializedName("shop_id") private val shopId: String
)
