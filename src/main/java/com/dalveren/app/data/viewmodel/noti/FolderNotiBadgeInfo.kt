package com.dalveren.app.data.viewmodel.noti

/**
 * The unread counts of the notification folders, by folder type, as the header's folder badges
 * show them.
 */
class FolderNotiBadgeInfo(val unreadCounts: Map<Int, Int>)
