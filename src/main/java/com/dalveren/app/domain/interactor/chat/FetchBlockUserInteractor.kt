/*
 * Checks whether one user is blocked in chat and reports the answer on the network event bus. With
 * publishEvent set, process only returns the server's flag marked as blocked-by-other. Otherwise
 * it writes the flag into the block-user store with sort index 0, then either updates the cached
 * brief user info or, when the user is not cached, sends a forced chat update request for that
 * user. onResult maps a success to one of two event names carrying a (userId, blocked) pair, and a
 * failure to an error event with no payload.
 */
package com.dalveren.app.domain.interactor.chat

import android.util.Pair
import com.ixtefen.android.appkit.eventbus.EventBus
import com.ixtefen.android.appkit.eventbus.BusEvent
import com.ixtefen.android.appkit.logging.Logger2
import com.dalveren.app.data.store.BlockUserStore
import com.dalveren.app.database.orm.bean.chatP2P.DBBlockUser
import com.dalveren.app.domain.interactor.base.BaseInteractor2
import com.dalveren.app.domain.interactor.base.BaseInteractor2.RequestData
import com.dalveren.app.manager.UserBriefInfoCache
import com.dalveren.app.network.http.api.ChatApi
import com.dalveren.app.network.http.data.chat.CheckUserBlockedRequest
import com.dalveren.app.network.request.ChatUpdateRequest
import com.dalveren.app.util.EventBus as AppEventBus

class FetchBlockUserInteractor(
    dataEventBus: AppEventBus,
    private val chatApi: ChatApi,
    private val blockUserStore: BlockUserStore
) : BaseInteractor2<RequestData, Any>(dataEventBus) {

    sealed class FetchBlockUserResult {
        object Failure : FetchBlockUserResult()
        class Success(
            val blockedByOther: Boolean, val userId: Long, val blocked: Boolean
        ) : FetchBlockUserResult()
    }

    data class FetchBlockUserData(val userId: Long, val publishEvent: Boolean) :
        BaseInteractor2.RequestData("FetchBlockUserInteractor", "FetchBlockUserInteractor", 0, false)

    override fun process(data: BaseInteractor2.RequestData): Any {
        val request = data as FetchBlockUserData

        val userId = request.userId
        /**
         * Each !! and first() throws on a missing body or data, an empty blockedUsers list or a
         * null blocked flag; the catch turns these and network errors into Failure.
         */
        return try {
            val blockedUserData =
                chatApi.checkUserBlocked(CheckUserBlockedRequest(listOf(userId), request.publishEvent))
                        .execute()
                        .body()!!
                        .data!!
            // Only the first entry is read, because the request names a single user.
            val firstBlockedUser = blockedUserData.blockedUsers!!.first()
            val isBlocked = firstBlockedUser.blocked!!
            val requestPublishEvent = request.publishEvent
            if (requestPublishEvent) {
                FetchBlockUserResult.Success(
                    blockedByOther = true, userId = userId, blocked = isBlocked
                )
            } else {
                // A new row gets just the user id before the flag is set; an existing row keeps
                // its other fields, such as the ad-block columns saved by
                // CheckUserBlockAdsInteractor.
                val blockUser = blockUserStore.getBlockUser(userId) ?: DBBlockUser().apply { setUserId(userId) }
                blockUser.apply {
                    setBlocked(isBlocked)
                    // The sort index is reset to 0 on every save, for new and existing rows alike.
                    setSortIndex(0)
                }
                blockUserStore.saveBlockUsers(listOf(blockUser))

                // Update the cached user, or request the user's info when it is not cached yet
                UserBriefInfoCache.getInstance().getUser(userId)?.apply {
                    setIsChatBlocked(isBlocked)
                } ?: ChatUpdateRequest().apply {
                    userIds = listOf(userId)
                    shopIds = emptyList()
                    forceUpdate = true
                }.send()

                // blockedByOther false makes onResult send the plain success event rather than the
                // blocked-by-other one.
                FetchBlockUserResult.Success(blockedByOther = false, userId, blocked = isBlocked)
            }

        } catch (throwable: Throwable) {
            Logger2.logException(throwable)
            FetchBlockUserResult.Failure
        }
    }

    override fun onResult(result: Any) {
        when (val blockUserResult = result as FetchBlockUserResult) {
            is FetchBlockUserResult.Success -> {
                // Example: Success(blockedByOther = false, userId = 42, blocked = true) sends
                // CMD_CHECK_USER_BLOCKED_SUCCESS with Pair(42, true).
                val busEvent = if (blockUserResult.blockedByOther) "CMD_CHECK_USER_BLOCKED_BY_OTHER"
                else "CMD_CHECK_USER_BLOCKED_SUCCESS"
                EventBus.sendEvent(
                    busEvent,
                    BusEvent(Pair(blockUserResult.userId, blockUserResult.blocked)),
                    EventBus.BusType.NETWORK_BUS
                )
            }
            else -> {
                EventBus.sendEvent("CMD_CHECK_USER_BLOCKED_ERROR", BusEvent(), EventBus.BusType.NETWORK_BUS)
            }
        }
    }
}
