package com.dalveren.web.sdk.bridge.protocol.configurepage

import com.google.gson.annotations.SerializedName
import com.dalveren.navigator.Jsonable

/**
 * A page's request to configure its web view and its navigation bar.
 */
class ConfigurePageRequest(
    @SerializedName("config")
    val config: ConfigMessage? = null,
    @SerializedName("navbar")
    val navbar: NavbarMessage? = null
) : Jsonable() {

    /** How the page is hosted; webviewType 0 is the classic web view. */
    class ConfigMessage(
        @SerializedName("webviewType")
        val webviewType: Int? = null
    ) : Jsonable() {
        /** The message as JSON, as it is handed on to the page that opens. */
        override fun toString(): String = toJson()
    }

    /** The navigation bar of the page. */
    class NavbarMessage(
        @SerializedName("title")
        var title: String? = null
    ) : Jsonable()
}
