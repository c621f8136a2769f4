/*
 * Gson parses the checkout detail reply into this wrapper, with the shared response fields
 * inherited from BaseResponse.
 */
package com.dalveren.app.network.http.data.order

import com.google.gson.annotations.SerializedName
import com.dalveren.app.network.http.data.BaseResponse

data class GetCheckoutDetailResponse(
        @SerializedName("data")
        val data: Data?
) : BaseResponse() {

    /**
     * When the checkout key is absent, checkout stays null.
     */
    data class Data(
            @SerializedName("checkout")
            val checkout: Checkout?
    )
}
