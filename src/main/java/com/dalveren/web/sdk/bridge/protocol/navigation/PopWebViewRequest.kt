package com.dalveren.web.sdk.bridge.protocol.navigation

import com.google.gson.annotations.SerializedName
import com.dalveren.navigator.Jsonable

/**
 * Closes web pages (count of them), handing data (JSON text) back to the page below.
 */
class PopWebViewRequest(
    @SerializedName("data")
    val data: String? = null,
    @SerializedName("count")
    val count: Int = 1
) : Jsonable()
