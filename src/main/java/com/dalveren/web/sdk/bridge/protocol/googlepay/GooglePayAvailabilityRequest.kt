/*
 * Request carrying a raw JSON object under the requestJson key for a Google Pay availability
 * check.
 */
package com.dalveren.web.sdk.bridge.protocol.googlepay

import com.google.gson.JsonObject
import com.google.gson.annotations.SerializedName
import com.dalveren.navigator.Jsonable

data class GooglePayAvailabilityRequest(
    @SerializedName("requestJson")
    val requestJson: JsonObject
) : Jsonable()
