/*
 * Response reporting Google Pay availability as an integer status field.
 */
package com.dalveren.web.sdk.bridge.protocol.googlepay

import com.google.gson.annotations.SerializedName
import com.dalveren.navigator.Jsonable

data class GooglePayAvailabilityResponse(
    @SerializedName("availabilityStatus")
    val availabilityStatus: Int

) : Jsonable() {
    companion object {
        /**
         * Lets callers write GooglePayAvailabilityResponse(true) to get status 1, or pass false to
         * get status 0.
         */
        operator fun invoke(availabilityStatus: Boolean) =
            GooglePayAvailabilityResponse(if (availabilityStatus) 1 else 0)
    }
}
