/*
 * Gson maps a checkout's payment JSON onto this class; every field is nullable, so any key missing
 * from the payload is left null.
 */
package com.dalveren.app.network.http.data.order

import com.google.gson.annotations.SerializedName

data class CheckoutPaymentInfo(
        @SerializedName("bank_transfer_bank")
        val bankTransferBank: String?,
        @SerializedName("bank_transfer_option")
        val bankTransferOption: Int?,
        @SerializedName("channelid")
        val channelId: Int?,
        @SerializedName("payment_flag")
        val paymentFlag: Long?
)
