/*
 * Query parameters keyed by shop, order and user ids, which are required; returnId and returnSn
 * are optional and default to null.
 */
package com.dalveren.app.network.http.data.chat

import com.google.gson.annotations.SerializedName

class ReturnQueryParam(
    @SerializedName("shop_id")
    val shopId: String,
    @SerializedName("order_id")
    val orderId: String,
    @SerializedName("user_id")
    val userId: String,
    @SerializedName("return_id")
    val returnId: String? = null,
    @SerializedName("return_sn")
    val returnSn: String? = null
)
