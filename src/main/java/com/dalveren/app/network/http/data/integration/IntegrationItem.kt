/*
 * Describes one integration link by an integer type, an identity string and an integer status.
 */
package com.dalveren.app.network.http.data.integration

import com.google.gson.annotations.SerializedName

/**
 * Constructor defaults are 0 for both integers and an empty identity.
 */
data class IntegrationItem(
    @SerializedName("third_party_type")
    val thirdPartyType: Int = 0,
    @SerializedName("third_party_identity")
    val thirdPartyIdentity: String = "",
    @SerializedName("status")
    val status: Int = 0
)
