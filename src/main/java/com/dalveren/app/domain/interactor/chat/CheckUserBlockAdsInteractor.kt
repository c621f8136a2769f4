/*
 * Asks the chat API whether a list of users have ads blocked and copies each returned user's
 * ad-block flag, expiry and last-unblock time into the local block-user store. process makes the
 * HTTP call, turns each returned user into a DBBlockUser row (reusing the stored row or creating
 * one at the end of the sort order), saves the rows in one batch and returns a
 * CheckUserBlockAdsResult. onResult then fires that result on the checkUserBlockAdsResult event.
 */
package com.dalveren.app.domain.interactor.chat

import com.dalveren.app.data.store.BlockUserStore
import com.dalveren.app.database.orm.bean.chatP2P.DBBlockUser
import com.dalveren.app.domain.interactor.base.BaseInteractor2
import com.dalveren.app.domain.interactor.base.BaseInteractor2.RequestData
import com.dalveren.app.network.http.api.ChatApi
import com.dalveren.app.network.http.data.chat.BlockedUserData
import com.dalveren.app.network.http.data.chat.CheckUserBlockedRequest
import com.dalveren.app.network.http.data.chat.CheckUserBlockedResponse
import com.dalveren.app.util.EventBus
import com.ixtefen.android.appkit.logging.Logger2

class CheckUserBlockAdsInteractor(
    dataEventBus: EventBus,
    private val chatApi: ChatApi,
    private val blockUserStore: BlockUserStore
) : BaseInteractor2<RequestData, Any>(dataEventBus) {

    data class CheckUserBlockAdsData(val userIds: List<Long>) :
        BaseInteractor2.RequestData(
            "CheckUserBlockAdsInteractor",
            // Runs after FetchBlockUserInteractor, not beside it: each saves the whole row it read.
            "FetchBlockUserInteractor",
            0,
            false
        )

    data class CheckUserBlockAdsResult(
        val success: Boolean,
        val userIds: List<Long>
    )

    /**
     * A network exception, a non-2xx status, a missing or mistyped body, or a body not flagged
     * success leaves blockAdsData null; a null blockedUsers list also skips the save, and both
     * cases end in the failure result at the bottom.
     */
    override fun process(data: BaseInteractor2.RequestData): Any {
        val request = data as CheckUserBlockAdsData
        var blockAdsData: BlockedUserData? = null
        try {
            val response =
                chatApi.checkUserBlocked(CheckUserBlockedRequest(targetUserIds = data.userIds)).execute()
            val body = response.body() as? CheckUserBlockedResponse
            if (response.isSuccessful && body != null && body.isSuccess) {
                blockAdsData = body.data
            }
        } catch (throwable: Throwable) {
            Logger2.logException(throwable)
        }
        blockAdsData?.let { dataReceived ->
            dataReceived.blockedUsers?.let { blockedUserList ->
                try {
                    // New rows get sort indexes that continue from the current row count: with 5
                    // stored users and two unseen ones returned, the new rows get 5 and 6, while
                    // users already stored keep their own index.
                    var nextSortIndex = blockUserStore.allBlockUsers.size
                    val blockedChatUsers = blockedUserList.map {
                        // Missing fields fall back to 0 or false, so a user returned with no
                        // expiry is saved with an expiration of 0.
                        val userId = it.userId?.toLong() ?: 0L
                        val blockAds = it.blockedAds ?: false
                        val blockAdsExpiration = it.blockedAdsExpiration?.toLong() ?: 0L
                        val lastUnBlockAdsTime = it.lastUnBlockAdsTime?.toLong() ?: 0L

                        val dbBlockUser =
                            blockUserStore.getBlockUser(it.userId ?: 0L) ?: DBBlockUser().apply {
                                    setSortIndex(nextSortIndex++)
                                }

                        dbBlockUser.apply {
                            setUserId(userId)
                            setBlockedAds(blockAds)
                            setBlockedAdsExpiration(blockAdsExpiration)
                            setLastUnBlockAdsTime(lastUnBlockAdsTime)
                        }
                    }
                    // Rows are built in full before this single save, so an exception while
                    // mapping any user saves none of them.
                    blockUserStore.saveBlockUsers(blockedChatUsers)
                    // On success the result echoes the requested ids, not the ids the server
                    // returned.
                    return CheckUserBlockAdsResult(true, request.userIds)
                } catch (throwable: Throwable) {
                    Logger2.logException(throwable)
                }
            }
        }
        /**
         * Every failure path returns success false with an empty id list.
         */
        return CheckUserBlockAdsResult(false, emptyList())
    }

    override fun onResult(result: Any) {
        val blockAdsResult = result as CheckUserBlockAdsResult
        val blockAdsEvent = eventBus.events().checkUserBlockAdsResult
        blockAdsEvent.data = blockAdsResult
        blockAdsEvent.fire()
    }
}
