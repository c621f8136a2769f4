/*
 * Works out the chat tab badge: a total plus the separate unread message, status and interaction
 * counts, all zero when logged out. The message count is always read, while the status and
 * interaction counts come from the friend preferences only when the friends-status feature is on
 * and stay zero otherwise. The total adds status and interactions to messages when messages exist.
 * It falls back to status plus interactions alone, and then to a single marker of 1 when something
 * new is waiting to be seen.
 */
package com.dalveren.friends.status.service.interactor;

import com.dalveren.friendcommon.external.module.ChatBadgeCountInfo2;
import com.dalveren.friendcommon.external.module.EncryptionProvider;
import com.dalveren.friends.base.config.FriendFeatureEnabled;
import com.dalveren.friends.base.config.FriendInitializer;
import com.dalveren.friends.base.env.EnvKt;
import com.dalveren.friends.status.FriendStatusHelper;
import com.dalveren.friends.status.service.FriendCampaignService;
import com.dalveren.friends.status.service.StatusBubbleService;
import com.dalveren.sz.bizcommon.logger.AppLogger;

public final class GetChatBadgeCountInfoHelper {
    public static final GetChatBadgeCountInfoHelper INSTANCE = new GetChatBadgeCountInfoHelper();

    private GetChatBadgeCountInfoHelper() {

    }

    public final ChatBadgeCountInfo2 getChatBadgeCountInfo() {
        AppLogger.e("StatusTag", "GetChatBadgeCountInfo execute");
        if (!EnvKt.getEnv().isLoggedIn()) {
            // A logged-out user gets an all-zero badge, and no counts or preferences are read.
            return new ChatBadgeCountInfo2(0, 0, 0, 0);
        }
        int unreadMessageCount = EncryptionProvider.instance.getUnreadChatCount();
        int unreadStatusCount = 0;
        int unreadInteractionsCount = 0;
        if (FriendFeatureEnabled.INSTANCE.isFriendsStatusEnabled()) {
            unreadStatusCount = FriendInitializer.INSTANCE.getFriendPreference().getUnreadStatusCount();
            unreadInteractionsCount = FriendInitializer.INSTANCE.getFriendPreference().getUnreadInteractionsCount();
        }
        int unreadStatusCountTotal = unreadStatusCount + unreadInteractionsCount;
        int count = 0;
        // Example: 3 messages, 2 statuses and 1 interaction give 6; 0 messages, 2 statuses and 1
        // interaction give 3.
        if (unreadMessageCount > 0) {
            count = unreadMessageCount + unreadStatusCountTotal;
        } else if (unreadStatusCountTotal > 0) {
            count = unreadStatusCountTotal;
        } else {
            // With nothing unread, any pending new label, coin bubble, unseen chat tab or status
            // label still shows a count of 1, but only with the friends-status feature on;
            // otherwise the count stays 0.
            if (FriendStatusHelper.INSTANCE.isNeedShowNewLabel() || FriendCampaignService.INSTANCE.isNeedShowCoinBubble() || !FriendInitializer.INSTANCE.getFriendPreference().isChatTabSeen() || StatusBubbleService.INSTANCE.isNeedShowStatusLabel()) {
                if (FriendFeatureEnabled.INSTANCE.isFriendsStatusEnabled()) {
                    count = 1;
                }
            }
        }
        ChatBadgeCountInfo2 info = new ChatBadgeCountInfo2(count, unreadMessageCount, unreadStatusCount, unreadInteractionsCount);
        AppLogger.e("StatusTag", "GetChatBadgeCountInfo:" + info);
        return info;
    }
}
