/*
 * Two required Boolean flags that Gson writes under the snake_case keys given by @SerializedName.
 */
package com.dalveren.app.network.http.data.bizchat

import com.google.gson.annotations.SerializedName

data class SpxInstantOption(
    @SerializedName("need_driver_info")
    val needDriverInfo: Boolean,
    @SerializedName("need_shopee_user_info")
    val needShopeeUserInfo: Boolean
)
