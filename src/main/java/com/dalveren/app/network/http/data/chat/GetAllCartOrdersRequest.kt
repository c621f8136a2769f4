/*
 * Gson request body that sends the shop id under the key shopid.
 */
package com.dalveren.app.network.http.data.chat

import com.google.gson.annotations.SerializedName

data class GetAllCartOrdersRequest(
    @SerializedName("shopid")
    private val shopId: Long
)
