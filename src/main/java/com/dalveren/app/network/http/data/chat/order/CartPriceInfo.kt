/*
 * Gson model of one cart price entry: a rule id with its value, percentage and display text.
 */
package com.dalveren.app.network.http.data.chat.order

import com.google.gson.annotations.SerializedName

/**
 * The JSON key for ruleId is "ruleid", with no underscore.
 */
data class CartPriceInfo(
    @SerializedName("ruleid")
    val ruleId: Int?,
    @SerializedName("value")
    val value: Long?,
    @SerializedName("percentage")
    val percentage: Int?,
    @SerializedName("description")
    val description: String?,
    @SerializedName("title")
    val title: String?
)
