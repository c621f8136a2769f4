/*
 * Gson reads this reply into a nested list of Checkout objects, with the shared fields inherited
 * from BaseResponse.
 */
package com.dalveren.app.network.http.data.order

import com.google.gson.annotations.SerializedName
import com.dalveren.app.network.http.data.BaseResponse

data class GetCheckoutListByIdsResponse(
        @SerializedName("data")
        val data: Data?
) : BaseResponse() {

    /**
     * When the key is missing, checkouts is null rather than an empty list.
     */
    data class Data(
            @SerializedName("checkouts")
            val checkouts: List<Checkout>?
    )
}
