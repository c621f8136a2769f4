/*
 * Gson model for one integration link. Because every parameter has a default, missing JSON fields
 * keep 0 or an empty string.
 */
package com.dalveren.pluginaccount.network.http.data

import com.google.gson.annotations.SerializedName

data class IntegrationItem(
    @SerializedName("third_party_type")
    val thirdPartyType: Int = 0,
    @SerializedName("third_party_identity")
    val thirdPartyIdentity: String = "",
    @SerializedName("status")
    val status: Int = 0
)
