/*
 * Gson model for a coin balance, with the amount as nullable Long.
 */
package com.dalveren.app.network.http.data

import com.google.gson.annotations.SerializedName

data class CoinData(
    @SerializedName("available_amount") val availableAmount: Long? = null
)
