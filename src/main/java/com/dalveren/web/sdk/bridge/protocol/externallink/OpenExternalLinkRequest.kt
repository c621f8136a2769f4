package com.dalveren.web.sdk.bridge.protocol.externallink

import com.google.gson.annotations.SerializedName
import com.dalveren.navigator.Jsonable

/**
 * Opens a URL outside the app.
 */
class OpenExternalLinkRequest(
    @SerializedName("url")
    val url: String? = null,
    @SerializedName("useInAppBrowser")
    val isUseInAppBrowser: Boolean = false,
    @SerializedName("showInAppBrowserTitle")
    val isShowInAppBrowserTitle: Boolean = false,
    @SerializedName("popSelf")
    val isPopSelf: Boolean = false
) : Jsonable()
