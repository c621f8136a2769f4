/*
 * Asks FriendsManager to refresh friend info for a list of user ids, but only when at least one of
 * the contact list, status or chat banner features is enabled. The ids come from the caller
 * through setUserIds. When refreshPending is set, they come instead from friends with masking
 * enabled who have no chat yet. Success sends friendInfoRefreshed carrying requestId, and errors
 * send nothing.
 */
package com.dalveren.app.domain.interactor

import com.dalveren.app.data.store.ChatP2PStore
import com.dalveren.app.util.EventBus
import com.dalveren.app.util.FeatureToggleManager
import com.dalveren.app.util.friends.FriendsManager
import com.dalveren.friendcommon.RefreshFriendInfoCallback
import com.dalveren.friendcommon.relation.phone_contact_relation.net.bean.UserIdListRequest

class GetFriendInfoInteractor(
    eventBus: EventBus,
    featureToggleManager: FeatureToggleManager,
    private val chatStore: ChatP2PStore
) :
    BaseInteractor(eventBus) {
    /**
     * One-shot flag: the next execute that passes the feature check clears it and uses the
     * computed friend list instead of userIds.
     */
    var refreshPending: Boolean = false
    var userIds: List<Long> = listOf()
    var requestId: String? = null

    override fun getName(): String {
        return "GetFriendInfoInteractor"
    }

    override fun execute() {
        if (FriendsManager.isFriendsContactListEnabled2() ||
            FriendsManager.isFriendsStatusEnabled2() ||
            FriendsManager.isFriendsChatBannerEnabled2()
        ) {
            val targetFriendIds = if (refreshPending) {
                refreshPending = false
                val existUserIds = chatStore.getChatUserIds()
                // The id source depends on the cached new-SDK check, and a missing friend info
                // service yields an empty list. For example, friends 1, 2 and 3 with an existing
                // chat for 2 give 1 and 3.
                val newFriendIds =
                    (
                        if (FriendsManager.isNewFriendSdkEnabledCached()) FriendsManager.getFriendInfoService()?.friendsIdsWithMaskingEnabled ?: listOf() else FriendsManager.getFriendsModule().getFriendsIdsWithMaskingEnabled()
                        ).filter {
                            !existUserIds.contains(it)
                        }
                newFriendIds
            } else {
                userIds
            }

            FriendsManager.refreshFriendInfo(
                UserIdListRequest(
                    targetFriendIds
                ),
                object : RefreshFriendInfoCallback {
                    override fun onRefreshFriendInfoSuccess() {
                        eventBus.events().friendInfoRefreshed.run {
                            // Read from the field when the callback runs, not captured when
                            // execute starts.
                            data = requestId
                            send()
                        }
                    }

                    override fun onRefreshFriendInfoError(msg: String) {
                        // no-op
                    }
                },
                null
            )
        }
    }

    /**
     * Both fields are set before the run starts so it sees them.
     */
    fun setUserIds(requestId: String?, userIds: List<Long>) {
        this.userIds = userIds
        this.requestId = requestId
        // execute is called directly here, on the caller's thread, and does nothing when all three
        // features are disabled.
        execute()
    }

    fun setUserIdsWithChats(requestId: String?, userIds: List<Long>, userIdsWithChats: List<Long>) {
        // Schedules with the caller's request id, so friendInfoRefreshed for this run carries it.
        setUserIds(requestId, userIds)
    }
}
