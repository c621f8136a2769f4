package com.dalveren.app.ui.home.native_home.dynamic.service.data

import com.google.gson.annotations.SerializedName

/**
 * The body of api/v4/pages/bottom_tab_bar: the error fields and the bar itself under "data".
 * Every field is null when its key is absent.
 */
data class TabResponseData(
    @SerializedName("error")
    val error: Int? = null,
    @SerializedName("error_msg")
    val errorMsg: String? = null,
    @SerializedName("data")
    val data: BottomTabBarResponseData? = null
)
