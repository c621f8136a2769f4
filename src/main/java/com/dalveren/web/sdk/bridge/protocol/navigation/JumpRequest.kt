package com.dalveren.web.sdk.bridge.protocol.navigation

import com.google.gson.annotations.SerializedName
import com.dalveren.navigator.Jsonable

/**
 * Sends the home page to the given path.
 */
class JumpRequest(
    @SerializedName("path")
    val path: String? = null
) : Jsonable()
