/*
 * Gson model with a count and a string payload. As a plain class, it gets no data-class equality
 * or copy.
 */
package com.dalveren.pluginaccount.react.protocol

import com.google.gson.annotations.SerializedName

class PopData(
        @SerializedName("count")
        val count: Int,

        @SerializedName("data")
        val data: String)
