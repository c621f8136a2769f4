/*
 * Maps one cart price rule from JSON by Gson key names; each property is nullable, so an absent
 * key reads as null.
 */
package com.dalveren.app.network.http.data.order

import com.google.gson.annotations.SerializedName

data class CartPriceInfo(
    @SerializedName("description")
    val description: String?,
    @SerializedName("percentage")
    val percentage: Int?,
    @SerializedName("ruleid")
    val ruleId: Int?,
    @SerializedName("title")
    val title: String?,
    @SerializedName("value")
    val value: Long?
)
