package com.dalveren.app.data.viewmodel.noti

/**
 * The unread counts of the notification tab's categories, by notification type, as the badge of
 * each category in the tab's header shows them.
 */
class NotiBadgeInfo(val unreadCounts: Map<Int, Int>)
