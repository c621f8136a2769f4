/*
 * Response wrapper carrying a non-null list of bottom tab bar messages.
 */
package com.dalveren.app.network.http.data

import com.dalveren.app.data.store.bottomtabbar.BottomTabBarMessage

data class BottomTabBarMessageResponse(
    val data: List<BottomTabBarMessage>,
) : BaseResponse()
