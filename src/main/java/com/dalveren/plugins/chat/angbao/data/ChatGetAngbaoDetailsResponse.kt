/*
 * Top-level response envelope; error defaults to 0, and data stays null when the JSON omits it.
 */
package com.dalveren.plugins.chat.angbao.data

import com.google.gson.annotations.SerializedName

data class ChatGetAngbaoDetailsResponse(

    @SerializedName("data")
    val data: ChatAngbaoDetailsData? = null,

    @SerializedName("error")
    val error: Int = 0,

    @SerializedName("error_msg")
    val errorMsg: String? = null

)
