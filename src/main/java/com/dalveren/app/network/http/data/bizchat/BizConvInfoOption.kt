/*
 * Holds per-business option sections, both defaulting to null so Kotlin callers set only the
 * relevant one.
 */
package com.dalveren.app.network.http.data.bizchat

import com.google.gson.annotations.SerializedName

data class BizConvInfoOption(
    @SerializedName("shopee_food_option")
    val shopeeFoodOption: ShopeeFoodOption? = null,
    @SerializedName("spx_instant_option")
    val spxInstantOption: SpxInstantOption? = null,
)
