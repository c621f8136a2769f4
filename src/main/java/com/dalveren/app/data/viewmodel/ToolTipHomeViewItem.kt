package com.dalveren.app.data.viewmodel

import com.dalveren.app.data.store.bottomtabbar.BottomTabBarMessage

/**
 * What the home page shows once it is ready: the mall tab tooltip, the Me tab badge, and the
 * bottom tab message bubble (its tab and animation) when there is one.
 */
data class ToolTipHomeViewItem(
    val isShowMallTabTooltip: Boolean,
    val isShowMeTabBadge: Boolean,
    val tabId: String?,
    val animation: BottomTabBarMessage.Animation?,
)
