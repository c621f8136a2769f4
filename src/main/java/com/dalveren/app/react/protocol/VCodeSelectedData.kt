/*
 * Holds an integer channel, which Gson reads and writes under the JSON key "channel".
 */
package com.dalveren.app.react.protocol

import com.google.gson.annotations.SerializedName

data class VCodeSelectedData(
    @SerializedName("channel") val channel: Int
)
