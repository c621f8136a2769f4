/*
 * Blocks or unblocks a user through the chat API and mirrors the outcome in BlockUserStore.
 * process sends the request, and on a success response it loads the user's DBBlockUser or creates
 * one at the end of the sort order. It then sets the blocked flag and saves the record. onResult
 * posts either the saved record or the error data as CMD_CHAT_BLOCK_USER_SUCCESS or
 * CMD_CHAT_BLOCK_USER_ERROR on the network bus. Anything thrown during the call or the store work
 * becomes a failure with code -1.
 */
package com.dalveren.app.domain.interactor.chat

import com.ixtefen.android.appkit.eventbus.BusEvent
import com.ixtefen.android.appkit.eventbus.EventDispatcher
import com.dalveren.app.apm.network.tcp.AppUtils
import com.dalveren.app.data.store.BlockUserStore
import com.dalveren.app.database.orm.bean.chatP2P.DBBlockUser
import com.dalveren.app.domain.interactor.base.BaseInteractor2
import com.dalveren.app.domain.interactor.base.BaseInteractor2.RequestData
import com.dalveren.app.network.http.api.ChatApi
import com.dalveren.app.network.http.data.chat.BlockUserRequest
import com.dalveren.app.network.processors.data.ResponseCommonData
import com.dalveren.app.util.EventBus

class PerformBlockUserInteractor(
    dataEventBus: EventBus,
    val chatApi: ChatApi,
    val blockUserStore: BlockUserStore
) : BaseInteractor2<RequestData, PerformBlockUserInteractor.BlockUserResult>(dataEventBus) {

    data class Data(
        val userId: Long,
        val blocked: Boolean
    ) : RequestData("PerformBlockUserInteractor", "PerformBlockUserInteractor", 0, false)
    
    sealed class BlockUserResult {
        class BlockUserSuccess(val data: DBBlockUser) : BlockUserResult()
        class BlockUserFailure(
            val error: ResponseCommonData
        ) : BlockUserResult()
    }

    override fun onResult(result: BlockUserResult) {
        when (result) {
            is BlockUserResult.BlockUserSuccess -> {
                EventDispatcher.post(
                    "CMD_CHAT_BLOCK_USER_SUCCESS",
                    BusEvent(result.data),
                    EventDispatcher.BusType.NETWORK_BUS
                )
            }
            is BlockUserResult.BlockUserFailure -> {
                EventDispatcher.post(
                    "CMD_CHAT_BLOCK_USER_ERROR",
                    BusEvent(result.error),
                    EventDispatcher.BusType.NETWORK_BUS
                )
            }
        }
    }

    override fun process(data: RequestData): BlockUserResult {
        // The cast runs before runCatching, so a wrong request type throws instead of becoming a
        // failure.
        val blockUserData = data as Data
        return runCatching {
            val response = chatApi.blockUser(
                BlockUserRequest(
                    blockUserData.userId.toString(),
                    blockUserData.blocked
                )
            ).execute()

            // Store changes happen only after AppUtils judges the response successful, so a
            // rejected request leaves local block state unchanged.
            if (AppUtils.isSuccessResponse(response)) {
                val pivot: DBBlockUser = blockUserStore.getBlockUser(blockUserData.userId)
                    ?: DBBlockUser().apply {
                        setUserId(blockUserData.userId)
                        // A new record's sort index is the current record count; with 3 stored
                        // users, the new one gets 3.
                        setSortIndex(blockUserStore.getAllBlockUsers().size)
                    }

                // The existing record is updated in place, so unblocking keeps the row with
                // blocked set to false rather than deleting it.
                pivot.setBlocked(blockUserData.blocked)
                blockUserStore.saveBlockUsers(listOf(pivot))
                BlockUserResult.BlockUserSuccess(pivot)
            } else {
                // Passes along the server's error code and message when a body exists, with -1 and
                // null otherwise.
                BlockUserResult.BlockUserFailure(ResponseCommonData(response.body()?.errorCode ?: -1, response.body()?.errorMsg, null))
            }
        }.getOrDefault(BlockUserResult.BlockUserFailure(ResponseCommonData(-1, null, null)))
    }
}
