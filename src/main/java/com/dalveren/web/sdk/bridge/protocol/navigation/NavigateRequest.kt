package com.dalveren.web.sdk.bridge.protocol.navigation

import com.google.gson.JsonObject
import com.google.gson.annotations.SerializedName
import com.dalveren.navigator.Jsonable

/**
 * Opens a URL in a new web page, with its page config, navigation bar, tabs and back-button popup,
 * and whether the calling page closes.
 */
class NavigateRequest(
    @SerializedName("url")
    val url: String? = null,
    @SerializedName("config")
    val config: JsonObject? = null,
    @SerializedName("navbar")
    val navbarStr: String? = null,
    @SerializedName("tabs")
    val tabsStr: String? = null,
    @SerializedName("tabRightButton")
    val tabRightButtonStr: String? = null,
    @SerializedName("popUpForBackButton")
    val popUpForBackButtonStr: String? = null,
    @SerializedName("popSelf")
    private val popSelf: Boolean = false
) : Jsonable() {
    /** Whether the calling page closes once the new one is opened. */
    fun popSelf(): Boolean = popSelf
}
