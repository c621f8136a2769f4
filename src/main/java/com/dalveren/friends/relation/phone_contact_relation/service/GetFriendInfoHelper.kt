/*
 * Queues a background refresh of friend info, either for a given list of user ids or, through
 * refreshExisting(), for the masked friends not found among the device contacts. State lives in
 * this singleton's fields, so each execute() call overwrites the ids from the previous one. The
 * refresh flag is read and cleared inside the queued task.
 */
package com.dalveren.friends.relation.phone_contact_relation.service

import com.dalveren.friendcommon.relation.phone_contact_relation.net.bean.UserIdListRequest
import com.dalveren.friends.base.config.FriendFeatureEnabled
import com.dalveren.friends.base.env.env
import com.dalveren.friends.relation.FriendRelationHelper
import com.dalveren.sz.bizcommon.concurrent.runOnTertiaryExecutor

object GetFriendInfoHelper {
    private var userIds: List<Long> = emptyList()

    private var refreshExisting: Boolean = false

    private var requestId: String? = null

    private fun onExecute() {
        // Nothing is fetched unless at least one of the three friend features is enabled.
        if (!FriendFeatureEnabled.isFriendsContactListEnabled() && !FriendFeatureEnabled.isFriendsStatusEnabled() && !FriendFeatureEnabled.isFriendsChatBannerEnabled()) {
            return
        }
        val ids = userIds
        runOnTertiaryExecutor {
            var userIdList: List<Long>? = null
            if (refreshExisting) {
                refreshExisting = false
                // Keeps masked friend ids that are absent from the contacts' user ids; for
                // example, friends {5,6}, with contacts holding 6, give [5].
                userIdList = env.getContactModule().userIdsFromContacts.run {
                    FriendRelationHelper.getFriendsIdsWithMaskingEnabled().filter {
                        !contains(
                            it
                        )
                    }
                }
            } else {
                // Captured before the task is queued, so a later execute() cannot replace it.
                userIdList = ids
            }

            val request = UserIdListRequest(userIdList)

            FriendRelationHelper.refreshFriendInfo(
                request, FriendInfoRefreshCallback(), null
            )
        }
    }

    fun getId(): String {
        return "GetFriendInfoInteractor"
    }

    fun execute(requestId: String?, userIds: List<Long>) {
        this.userIds = userIds
        this.requestId = requestId
        onExecute()
    }

    fun refreshExisting() {
        this.refreshExisting = true
        this.requestId = null
        onExecute()
    }
}
