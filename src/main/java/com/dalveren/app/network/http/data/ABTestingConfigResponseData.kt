/*
 * Gson model pairing the list of layer configs with a signature string; both may be null.
 */
package com.dalveren.app.network.http.data

import com.google.gson.annotations.SerializedName

data class ABTestingConfigResponseData(
    @SerializedName("layer_configs")
    val configs: List<ABTestingConfig>?,

    @SerializedName("signature")
    val signature: String?
)
