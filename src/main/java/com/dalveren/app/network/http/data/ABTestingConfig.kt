/*
 * Gson model for one named A/B testing config entry, holding nullable strings.
 */
package com.dalveren.app.network.http.data

import com.google.gson.annotations.SerializedName

data class ABTestingConfig(
    @SerializedName("name")
    val configName: String?,

    @SerializedName("value")
    val configValue: String?
)
