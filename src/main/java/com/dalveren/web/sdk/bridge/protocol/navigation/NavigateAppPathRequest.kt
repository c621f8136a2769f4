package com.dalveren.web.sdk.bridge.protocol.navigation

import com.google.gson.JsonObject
import com.google.gson.annotations.SerializedName
import com.dalveren.navigator.Jsonable

/**
 * Opens an app path; the web page may close itself or turn transparent while the path shows.
 */
class NavigateAppPathRequest(
    @SerializedName("path")
    val path: String? = null,
    @SerializedName("params")
    val params: JsonObject? = null,
    @SerializedName("popSelf")
    val isPopSelf: Boolean = false,
    @SerializedName("transparentPopup")
    val isTransparentPopup: Boolean = false
) : Jsonable()
