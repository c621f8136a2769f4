package com.dalveren.friends.status.service.interactor

import com.dalveren.friendcommon.external.module.EncryptionProvider
import com.dalveren.friends.base.config.FriendFeatureEnabled
import com.dalveren.friends.base.config.FriendInitializer
import com.dalveren.friends.base.env.env
import com.dalveren.sz.bizcommon.logger.AppLogger

/**
 * Pushes the friends' status tab red dot of the chat list: the stored unread status plus
 * interaction counts (0 when logged out or the status feature is off), through the counter store.
 */
object FriendsStatusTabBadgeHelper {
    fun execute() {
        val count = if (env.isLoggedIn() && FriendFeatureEnabled.isFriendsStatusEnabled()) {
            FriendInitializer.friendPreference.getUnreadStatusCount() +
                FriendInitializer.friendPreference.getUnreadInteractionsCount()
        } else {
            0
        }
        AppLogger.info("StatusTag", "status tab badge: $count")
        val counterStore = EncryptionProvider.instance.counterStoreModule()
        counterStore.setStatusCount(count)
        counterStore.setBadgeCount(count)
    }
}
