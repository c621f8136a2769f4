package com.dalveren.app.ui.actionbox2.view

import com.dalveren.app.data.viewmodel.noti.NotiBadgeInfo

/**
 * Shows new unread counts in the lists of the notifications tab: each list's header takes the
 * counts (its read-all total) and the badge of each category row it holds; a count of 0 clears
 * the row's badge.
 */
class BadgeUpdateRunnable(private val tab: NotificationTab, private val badgeInfo: NotiBadgeInfo) : Runnable {
    override fun run() {
        val count = tab.adapter?.count ?: 0
        for (index in 0 until count) {
            val list = tab.getTabCell(index) as? BaseActionBoxView ?: continue
            list.updateBadge(badgeInfo)
            for ((type, unread) in badgeInfo.unreadCounts) {
                list.setHeaderBadge(type, if (unread > 0) unread.toString() else null)
            }
        }
    }
}
