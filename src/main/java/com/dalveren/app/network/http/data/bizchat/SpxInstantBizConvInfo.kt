/*
 * Gson-mapped conversation payload holding user, driver and order ids plus two nested info blocks;
 * every field is nullable, so absent keys arrive as null.
 */
package com.dalveren.app.network.http.data.bizchat

import com.google.gson.annotations.SerializedName

data class SpxInstantBizConvInfo(
    @SerializedName("user_id")
    val userId: Long?,

    @SerializedName("driver_id")
    val driverId: Long?,

    @SerializedName("order_id")
    val orderId: String?,

    @SerializedName("driver_info")
    val driverInfo: DriverInfo?,

    @SerializedName("shopee_user_info")
    val shopeeUserInfo: ShopeeUserInfo?
)
