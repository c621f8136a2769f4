/*
 * Serializable wrapper whose private fields are reachable only through Gson, with identity-based
 * equality.
 */
package com.dalveren.app.ui.subaccount.data.network.model

import com.google.gson.annotations.SerializedName

class BizConvWrapper(
    @SerializedName("biz_id") private val bizId: Int,
    @SerializedName("biz_conv_reference") private val bizConvReference: BizConvReference
)
