/*
 * Wraps the per-message result list found under the JSON key results.
 */
package com.dalveren.plugins.chat.angbao.data

import com.google.gson.annotations.SerializedName

data class ChatAngbaoDetailsData(

    @SerializedName("results")
    var result: List<ChatAngbaoDetailsResult>? = null

)
