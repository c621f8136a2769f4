/*
 * Request body that Gson serializes to a JSON object holding a single checkout_id.
 */
package com.dalveren.app.network.http.data.order

import com.google.gson.annotations.SerializedName

data class GetCheckoutDetailRequestData(
        @SerializedName("checkout_id")
        val checkoutId: Long
)
