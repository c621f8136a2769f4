/*
 * Syncs the blocked-user list from the server into local storage and the chat user cache.
 * onExecute fetches the server id list, merges it with the users in blockUserStore into one list
 * that is saved, updates the blocked flag of cached users, and sends a ChatUpdateRequest for users
 * not yet cached. It fires GET_BLOCK_USER_LIST_SUCCESS or GET_BLOCK_USER_LIST_ERROR on the network
 * bus.
 */
package com.dalveren.app.domain.interactor

import com.ixtefen.android.appkit.eventbus.BusEvent
import com.ixtefen.android.appkit.eventbus.EventDispatcher
import com.ixtefen.android.appkit.logging.Logger2
import com.dalveren.app.data.store.BlockUserStore
import com.dalveren.app.database.orm.bean.chatP2P.DBBlockUser
import com.dalveren.app.manager.UserBriefInfoCache
import com.dalveren.app.network.http.api.UserApi
import com.dalveren.app.network.http.data.user.GetBlockUserListResponse
import com.dalveren.app.network.request.ChatUpdateRequest
import com.dalveren.app.util.EventBus
import retrofit2.Response
import java.util.ArrayList

class GetBlockUserListInteractor(dataEventBus: EventBus,
                                 val userApi: UserApi,
                                 var blockUserStore: BlockUserStore)
        : BaseInteractor(dataEventBus) {
    override fun getName(): String = "GetBlockUserListInteractor"

    override fun onExecute() {
        var response: Response<GetBlockUserListResponse>? = null
        try {
            response = userApi.getBlockUserList().execute()
            // The success path needs an HTTP success, a body and a body-level success. Anything
            // else goes to the error event with the body's error code, or null.
            if (response!!.isSuccessful && response.body() != null && response.body()?.isSuccess()!!) {
                if (response.body()?.data?.userList != null) {
                    val localBlockUsers = blockUserStore.allBlockUsers
                    val serverBlockUsers = response.body()?.data?.userList!!
                    val updateBlockUsers: MutableList<DBBlockUser> = ArrayList()
                    val localBlockUserIds = blockUserStore.allBlockUsers.map { it.getUserId() }
                    // New users and existing users both take their position in the server list.
                    // For example, server [5, 7, 9] with local
                    // {7} gives 5→0, 7→1 and 9→2.
                    for (userId in serverBlockUsers) {
                        // Only ids not stored locally become new DBBlockUser rows. Duplicate ids
                        // in the server list give one new row per occurrence, each with the index
                        // of the first occurrence.
                        if (localBlockUserIds.contains(userId).not()) {
                            val newBlockUser = DBBlockUser().apply {
                                this.setUserId(userId)
                                this.setBlocked(true)
                                this.setIndex(serverBlockUsers.indexOf(userId))
                            }
                            updateBlockUsers.add(newBlockUser)
                        }
                    }
                    // Local users missing from the server list are kept but marked unblocked. For
                    // example, local {7, 8} with server [5, 7, 9] saves 8 as unblocked and 7 as
                    // blocked at index 1.
                    localBlockUsers.forEach {
                        val index = serverBlockUsers.indexOf(it.getUserId())
                        if (index != -1) {
                            it.setBlocked(true)
                            it.setIndex(index)
                            updateBlockUsers.add(it)
                        } else {
                            it.setBlocked(false)
                            updateBlockUsers.add(it)
                        }
                    }

                    blockUserStore.saveBlockUsers(updateBlockUsers)
                    //update chat user brief info cache
                    val userIdList = ArrayList<Long>()
                    val chatBlockList = ArrayList<Long>()
                    // Cached users have their chat-blocked flag changed in place. The ids of
                    // uncached users are collected and sent in one ChatUpdateRequest flagged as
                    // modified user info.
                    for (user in updateBlockUsers) {
                        val cachedUser = UserBriefInfoCache.getInstance().getUser(user.getUserId())
                        if (cachedUser != null) {
                            cachedUser.setIsChatBlocked(user.isBlocked())
                        } else {
                            userIdList.add(user.getUserId())
                        }
                    }

                    if (userIdList.size > 0) {
                        val updateUserInfo = ChatUpdateRequest()
                        updateUserInfo.userIds = userIdList
                        updateUserInfo.block = chatBlockList
                        updateUserInfo.userInfoModified = true
                        updateUserInfo.send()
                    }
                }
                // This also fires when userList is null, in which case nothing was saved.
                EventDispatcher.sendEvent("GET_BLOCK_USER_LIST_SUCCESS", BusEvent(),
                        EventDispatcher.BusType.NETWORK_BUS)
            } else {
                EventDispatcher.sendEvent("GET_BLOCK_USER_LIST_ERROR",
                        BusEvent(if (response != null) response.body()?.errorCode else null),
                        EventDispatcher.BusType.NETWORK_BUS)
            }
        } catch (e: Exception) {
            // A thrown exception is only logged, and neither the success nor the error event
            // fires.
            Logger2.d(e)
        }
    }
}
