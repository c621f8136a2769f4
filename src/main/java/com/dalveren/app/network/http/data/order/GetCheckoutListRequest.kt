/*
 * Request body that Gson serializes as a checkout_ids JSON array of longs.
 */
package com.dalveren.app.network.http.data.order

import com.google.gson.annotations.SerializedName

data class GetCheckoutListRequest(
        @SerializedName("checkout_ids")
        val checkoutIds:List<Long>
)
