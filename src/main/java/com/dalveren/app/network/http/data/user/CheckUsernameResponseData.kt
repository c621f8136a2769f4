/*
 * Username-check payload; Kotlin names differ from JSON keys, e.g. intervalInSeconds reads
 * interval_seconds. All three fields are nullable.
 */
package com.dalveren.app.network.http.data.user

import com.google.gson.annotations.SerializedName

data class CheckUsernameResponseData(
        @SerializedName("seconds_until_next_available")
        val secondsUntilNextAvailable: Int?,
        @SerializedName("interval_seconds")
        val intervalInSeconds: Int?,
        @SerializedName("policy")
        val policy: Long?
)
