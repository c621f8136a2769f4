/*
 * Computes the chat tab badge as a ChatBadgeCountInfo2 holding the total, chat unread, friend
 * status unread and status interaction unread counts. Chat unread comes from ChatBadgeStore. The
 * status counts come from FriendsManager, either through the status service or through the friends
 * module prefs, as isNewFriendSdkEnabledCached decides. The total then falls back from real counts
 * to a single marker badge.
 */
package com.dalveren.app.domain.interactor.chat.helper

import com.dalveren.app.data.store.ChatBadgeStore
import com.dalveren.app.data.store.ChatSettingsStore
import com.dalveren.friendcommon.external.module.ChatBadgeCountInfo2
import com.dalveren.app.util.friends.FriendsManager
import com.dalveren.friendcommon.external.bean.BubbleType
import com.dalveren.plugins.accountfacade.data.model.UserInfo

class ChatBadgeCountProvider(
    private val chatBadgeStore: ChatBadgeStore,
    uiSettingStore: ChatSettingsStore,
    private val userInfo: UserInfo,
) {

    fun computeBadgeCount(): ChatBadgeCountInfo2 {
        // A logged-out user gets all four counts as 0, and no store or manager is read.
        if (!userInfo.isLoggedIn) return ChatBadgeCountInfo2(0, 0, 0, 0)

        val totalChatUnreadCount = chatBadgeStore.getUnreadCount()
        val chatUnreadCount = totalChatUnreadCount
        var totalStatusHintCount = 0
        var friendStatusCount = 0
        var interactionUnreadCount = 0
        // When friends status is disabled, both status counts stay 0, so the total depends only on
        // chat unread.
        if (FriendsManager.isFriendsStatusEnabled2()) {
            // status hint
            friendStatusCount = if (FriendsManager.isNewFriendSdkEnabledCached()) {
                // A null status service counts as 0 here, and also at the interaction count and
                // the new-label check below.
                FriendsManager.getStatusService()?.unreadStatusCount ?: 0
            } else {
                FriendsManager.getFriendsModule().getUnreadStatusCountPref()
            }
            // status interaction hint
            interactionUnreadCount = if (FriendsManager.isNewFriendSdkEnabledCached()) {
                FriendsManager.getStatusService()?.unreadInteractionCount ?: 0
            } else {
                FriendsManager.getFriendsModule().getUnreadInteractionsCountPref()
            }
            totalStatusHintCount = friendStatusCount + interactionUnreadCount
        }
        // Example: with chat 3, status 2 and interactions 1, the total is 6. With chat 0 and hints
        // 3, it is 3. With everything at 0, the else branch yields 1 or 0.
        val totalCount: Int = when {
            chatUnreadCount > 0 -> {
                chatUnreadCount + totalStatusHintCount
            }
            totalStatusHintCount > 0 -> {
                totalStatusHintCount
            }
            else -> {
                var needShowBubble = if (FriendsManager.isNewFriendSdkEnabledCached()) {
                    FriendsManager.getStatusService()?.isNeedShowNewLabel ?: false
                } else {
                    FriendsManager.getFriendsModule().isNeedShowNewLabel()
                }
                // Any one of a new label, a campaign bubble, or a status chat tab not yet seen
                // turns the marker on.
                if (needShowBubble ||
                    FriendsManager.isNeedShowBubble2(BubbleType.CAMPAIGN) ||
                    !FriendsManager.isStatusChatTabSeenPref2()
                ) {
                    needShowBubble = true
                }
                // Even with the marker on, the total stays 0 if friends status is disabled.
                if (needShowBubble && FriendsManager.isFriendsStatusEnabled2()) 1 else 0
            }
        }
        // The argument order is total, chat unread, status unread, then interaction unread.
        return ChatBadgeCountInfo2(
            totalCount,
            chatUnreadCount,
            friendStatusCount,
            interactionUnreadCount,
        )
    }
}
