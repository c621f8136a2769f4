/*
 * Response wrapper mapping the JSON "data" object onto coinData, which may be null.
 */
package com.dalveren.app.network.http.data

import com.google.gson.annotations.SerializedName

data class CoinDataResponse(
    @SerializedName("data")
    val coinData: CoinData? = null
): BaseResponse()
