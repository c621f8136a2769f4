package com.dalveren.app.network.http.data.bizchat

import com.google.gson.annotations.SerializedName

/**
 * The food-delivery side of a biz conversation: the driver's id and the driver's card. Gson leaves
 * absent keys null.
 */
data class ShopeeFoodBizConvInfo(
    @SerializedName("shopee_food_driver_id")
    val shopeeFoodDriverId: Long?,
    @SerializedName("driver_info")
    val driverInfo: DriverInfo?
)
