/*
 * Gson model pairing a string conversation ID with an integer business ID. Equality and hashing
 * both depend on the pair, so instances work as set members or map keys.
 */
package com.dalveren.app.ui.subaccount.data.network.model

import com.google.gson.annotations.SerializedName

class BizConv(
    @SerializedName("conv_id") val convId: String,
    @SerializedName("biz_id") val bizId: Int
) {
    override fun equals(other: Any?): Boolean {
        return other is BizConv && convId == other.convId && bizId == other.bizId
    }

    /**
     * Hashes the joined string, so equal pairs hash alike; for example, "42" with 7 hashes "42_7".
     */
    override fun hashCode(): Int {
        return "${convId}_${bizId}".hashCode()
    }

    override fun toString(): String {
        return "BizConv(convId=$convId, bizId=$bizId)"
    }
}
