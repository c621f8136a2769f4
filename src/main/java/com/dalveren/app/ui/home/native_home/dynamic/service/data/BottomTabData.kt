/*
 * Gson model of one bottom tab. It holds the tab's name, redirection URL, localized names, assets,
 * three boolean flags, messages and the data read from extra_data.
 */
package com.dalveren.app.ui.home.native_home.dynamic.service.data

import com.google.gson.annotations.SerializedName
import com.dalveren.app.data.store.bottomtabbar.BottomTabBarMessage

data class BottomTabData(
    @SerializedName("tab_name")
    val tabName: String? = null,
    @SerializedName("redirection_url")
    val redirectionUrl: String? = null,
    @SerializedName("display_names")
    val displayNames: BottomTabDisPlayNames? = null,
    @SerializedName("assets")
    val assets: BottomTabAssets? = null,
    @SerializedName("allow_unauthenticated_user")
    val allow_unauthenticated_user: Boolean? = false,
    @SerializedName("new_badge_toggle")
    val newBadgeToggle: Boolean? = false,
    @SerializedName("animated")
    val animated: Boolean? = false,
    @SerializedName("messages")
    val messages: List<BottomTabBarMessage.Animation>? = null,
    @SerializedName("extra_data")
    val notification: ExtraNotificationData? = null
)
