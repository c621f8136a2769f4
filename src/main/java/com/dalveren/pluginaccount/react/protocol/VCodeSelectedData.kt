/*
 * Gson model carrying the selected channel as an integer.
 */
package com.dalveren.pluginaccount.react.protocol

import com.google.gson.annotations.SerializedName

data class VCodeSelectedData(
    @SerializedName("channel")
    val channel: Int
)
