/*
 * Gson-mapped outcome of one lookup: a numeric logic error code and optional debug message.
 */
package com.dalveren.plugins.chat.moneytransfer.data

import com.google.gson.annotations.SerializedName

data class ResultCommon(
        @SerializedName("logic_error_code")
        var logicErrorCode: Int,
        @SerializedName("debug_message")
        var debugMessage: String?
)
