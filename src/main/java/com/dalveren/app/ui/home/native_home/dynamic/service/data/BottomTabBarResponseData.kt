/*
 * Maps the tab bar response body: a layout id and the list of tabs.
 */
package com.dalveren.app.ui.home.native_home.dynamic.service.data

import com.google.gson.annotations.SerializedName

data class BottomTabBarResponseData(
    @SerializedName("layout_id")
    val layout_id: Long? = Long.MIN_VALUE,
    @SerializedName("tabs")
    val tabs: List<BottomTabData>? = null
)
