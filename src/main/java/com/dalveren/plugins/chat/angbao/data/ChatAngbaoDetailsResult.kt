package com.dalveren.plugins.chat.angbao.data

import com.google.gson.annotations.SerializedName
import com.dalveren.plugins.chat.moneytransfer.data.ResultCommon

/**
 * Pairs the per-entry result code with the details, and either may be missing.
 */
data class ChatAngbaoDetailsResult(

    @SerializedName("result")
    val result: ResultCommon? = null,

    @SerializedName("details")
    val details: ChatAngbaoDetails? = null

) {

    // True when a result code is present or no details came back; such entries are skipped.
    fun isResultValid() = result?.logicErrorCode != null || details == null

}
