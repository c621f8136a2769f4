/*
 * Gson maps the dts_min, dts_max and cat_ids JSON keys onto these fields, and catIds may be null.
 */
package com.dalveren.app.ui.product.validator.config

import com.google.gson.annotations.SerializedName

data class DtsConstraint(
    @SerializedName("dts_min")
    val minDts: Int,
    @SerializedName("dts_max")
    val maxDts: Int,
    @SerializedName("cat_ids")
    val catIds: List<Int>?,
)
