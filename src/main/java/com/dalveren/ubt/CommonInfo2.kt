/*
 * Describes the device, app and network context as a Gson-serialized record, with each property
 * mapped by @SerializedName to a snake_case JSON key. Every property is mutable: platform defaults
 * to "android", wifi to false, appId and installChannel to 0, and the rest to null.
 */
package com.dalveren.ubt

import com.google.gson.annotations.SerializedName
import com.dalveren.shopeetracker.bimodel.TrackingCookie

/**
 * The cookie property is serialized under the plural key "cookies".
 */
class CommonInfo2(
        @SerializedName("cookies")
        var cookie: TrackingCookie? = null,
        @SerializedName("locale")
        var locale: String? = null,
        @SerializedName("platform")
        var platform: String = "android",
        @SerializedName("os")
        var os: String? = null,
        @SerializedName("wifi")
        var wifi: Boolean = false,
        @SerializedName("os_version")
        var osVersion: String? = null,
        @SerializedName("brand")
        var brand: String? = null,
        @SerializedName("model")
        var model: String? = null,
        @SerializedName("app_version")
        var appVersion: String? = null,
        @SerializedName("client_ip")
        var clientIp: String? = null,
        @SerializedName("finger_print")
        var fingerPrint: String? = null,
        @SerializedName("advertising_id")
        var advertisingId: String? = null,
        @SerializedName("app_id")
        var appId: Int = 0,
        @SerializedName("sdk_version")
        var sdkVersion: String? = null,
        @SerializedName("user_agent")
        var userAgent: String? = null,
        @SerializedName("install_channel")
        var installChannel: Int = 0
)
