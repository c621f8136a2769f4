package com.dalveren.friends.status.service.notification

import com.dalveren.friends.base.config.FriendFeatureEnabled
import com.dalveren.friends.base.config.FriendInitializer
import com.dalveren.friends.base.env.env
import com.dalveren.friends.status.net.bean.RedDotEventSourceType
import com.dalveren.friends.status.service.StatusBubbleService
import com.dalveren.friends.status.service.interactor.FriendsStatusTabBadgeHelper
import com.dalveren.friends.status.service.interactor.GetRedBadgeAmountService
import com.dalveren.sz.bizcommon.concurrent.runOnSecondaryExecutor
import com.dalveren.sz.bizcommon.logger.AppLogger

/**
 * Fetches the unread friends' status and/or interaction counts in the background, stores them
 * with their timestamps, and refreshes the status tab and chat tab badges.
 */
class UpdateUnreadStatusAndInteractionCountHandler {
    fun execute(updateUnreadStatus: Boolean, updateInteractionCount: Boolean, type: RedDotEventSourceType) {
        if (!env.isLoggedIn() || !FriendFeatureEnabled.isFriendsStatusEnabled()) return
        runOnSecondaryExecutor {
            val preference = FriendInitializer.friendPreference
            val remote = FriendInitializer.friendRemote
            try {
                if (updateUnreadStatus) {
                    val response = remote.getUnreadStatusCount()
                    if (response.isSuccess) {
                        response.data?.unreadCount?.let { preference.setUnreadStatusCount(it) }
                        response.data?.lastUpdatedTimestamp?.let { preference.setLastUpdatedTimestamp(it) }
                    }
                }
                if (updateInteractionCount) {
                    val response = remote.getUnreadInteractionCount()
                    if (response.isSuccess) {
                        response.data?.unreadCount?.let { preference.setUnreadInteractionsCount(it) }
                        response.data?.lastUpdatedTimestamp?.let { preference.setInteractionLastUpdatedTimestamp(it) }
                    }
                }
            } catch (e: Exception) {
                AppLogger.error(e, "UpdateUnreadStatusAndInteractionCount $type")
            }
            StatusBubbleService.updateBubbleDisplayInfo(type)
            FriendsStatusTabBadgeHelper.execute()
            GetRedBadgeAmountService.execute()
        }
    }
}
