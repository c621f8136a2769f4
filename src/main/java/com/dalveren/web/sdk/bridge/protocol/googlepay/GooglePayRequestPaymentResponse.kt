/*
 * Builds the JSON reply to a Google Pay payment request, pairing optional payment data with a
 * status code and message. Companion factories cover each outcome: success converts PaymentData to
 * JSON, error and cancelled copy Play services Status values, and the two null cases use code -1
 * with a fixed message. Only success fills responseJson; every other factory leaves it null.
 */
package com.dalveren.web.sdk.bridge.protocol.googlepay

import com.google.android.gms.common.api.Status
import com.google.android.gms.wallet.PaymentData
import com.google.gson.JsonObject
import com.google.gson.annotations.SerializedName
import com.dalveren.navigator.Jsonable
import com.dalveren.navigator.JsonConfig

data class GooglePayRequestPaymentResponse(
    @SerializedName("responseJson")
    val responseJson: JsonObject?,
    @SerializedName("responseStatusCode")
    val responseStatusCode: Int,
    @SerializedName("responseStatusMessage")
    val responseStatusMessage: String?

) : Jsonable() {

    companion object {
        /**
         * PaymentData.toJson returns a string, which is reparsed with the shared Gson instance so
         * it nests as a JSON object rather than an escaped string.
         */
        fun success(paymentData: PaymentData): GooglePayRequestPaymentResponse {
            val status = Status.RESULT_SUCCESS
            return GooglePayRequestPaymentResponse(
                JsonConfig.gson.fromJson(paymentData.toJson(), JsonObject::class.java),
                status.statusCode,
                status.statusMessage
            )
        }

        fun statusNull(): GooglePayRequestPaymentResponse {
            return GooglePayRequestPaymentResponse(
                null,
                -1,
                "The status is null even if resultCode was AutoResolveHelper.RESULT_ERROR."
            )
        }

        fun error(status: Status): GooglePayRequestPaymentResponse {
            return GooglePayRequestPaymentResponse(
                null,
                status.statusCode,
                status.statusMessage
            )
        }

        fun dataNull(): GooglePayRequestPaymentResponse {
            return GooglePayRequestPaymentResponse(
                null,
                -1,
                "The response data Intent or PaymentData was null even if resultCode was Activity.RESULT_OK."
            )
        }

        fun cancelled(): GooglePayRequestPaymentResponse {
            // Takes the code and message from the Play services cancellation constant, so callers
            // need not supply a Status.
            val status = Status.RESULT_CANCELED
            return GooglePayRequestPaymentResponse(
                null,
                status.statusCode,
                status.statusMessage
            )
        }
    }
}
