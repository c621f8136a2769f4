/*
 * Request parameters for submitting an evaluation: grade, chosen reason ids (nullable), free-text
 * reason and shop id, named for Gson through @SerializedName.
 */
package com.dalveren.sz.sellersupport.chat.data.params

import com.google.gson.annotations.SerializedName
import com.dalveren.sdk.bean.BaseParams

class EvaluationUpdateParams(
        @SerializedName("grade")
        val grade: String,
        @SerializedName("reason")
        val reason: List<Int>?,
        @SerializedName("shop_id")
        val shopId: Long,
        @SerializedName("other_reason")
        val otherReason: String) : BaseParams()
