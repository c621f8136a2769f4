/*
 * Asks the chat API to clear the conversation with another user, and if the server accepts,
 * removes local copies of it. The local P2P chat entry for that user goes first, then every stored
 * message sent to or from that user. process returns a Result2, and onResult posts that Result2 on
 * the network bus under CLEAR_CONVERSATION_RESULT. Local data is only touched after the server
 * confirms, so a rejected request leaves the device's copy intact.
 */
package com.dalveren.app.domain.interactor.chat

import com.ixtefen.android.appkit.eventbus.BusEvent
import com.ixtefen.android.appkit.eventbus.EventDispatcher
import com.ixtefen.android.appkit.logging.Logger2
import com.dalveren.app.apm.network.tcp.AppUtils
import com.dalveren.app.data.store.ChatMessageStore
import com.dalveren.app.data.store.ChatP2PStore
import com.dalveren.app.domain.interactor.base.BaseInteractor2
import com.dalveren.app.domain.interactor.base.BaseInteractor2.RequestData
import com.dalveren.app.network.http.api.ChatApi
import com.dalveren.app.network.http.data.chat.ClearConversationRequest
import com.dalveren.app.util.EventBus
import com.dalveren.plugins.chatinterface.Result2
import java.sql.SQLException

class ClearConversationInteractor(
    eventBus: EventBus,
    val chatApi: ChatApi,
    val pChatStore: ChatP2PStore,
    val chatStore: ChatMessageStore
) : BaseInteractor2<RequestData, Result2<Unit>>(eventBus) {

    class ClearConversationData(
        val userId: Long,
        val otherUserId: Long
    ) : RequestData("ClearConversationInteractor", userId.toString(), 0, false)

    override fun onResult(result: Result2<Unit>) {
        EventDispatcher.post(
            "CLEAR_CONVERSATION_RESULT",
            BusEvent(result),
            EventDispatcher.BusType.NETWORK_BUS
        )
    }

    override fun process(data: RequestData): Result2<Unit> {
        // The cast sits outside the try, so a RequestData of any other type throws
        // ClassCastException to the caller instead of becoming Result2.Error.
        val clearConversationData = data as ClearConversationData

        return try {
            val response = chatApi.clearConversation(
                ClearConversationRequest(clearConversationData.otherUserId.toString())
            ).execute()

            // A missing body counts as failure, because the safe call yields null and null is not
            // true.
            if (!response.isSuccessful || response.body()?.isSuccess() != true) {
                // Returning here leaves process early with the converted HTTP error and skips both
                // local deletions.
                return AppUtils.toError(response)
            }

            pChatStore.deleteChat(clearConversationData.otherUserId)

            // Message deletion has its own catch, so an SQLException is only logged and the call
            // still reports success once the server and chat-entry steps have passed.
            try {
                val dao = chatStore.chatMessageDao.dao
                val deleteBuilder = dao.deleteBuilder()
                // Matches rows where the other user is either recipient or sender, so both
                // directions of the conversation are removed.
                deleteBuilder.where()
                    .eq("toUser", clearConversationData.otherUserId)
                    .or()
                    .eq("fromUser", clearConversationData.otherUserId)
                deleteBuilder.delete()
            } catch (e: SQLException) {
                Logger2.d(e)
            }

            Result2.Success(Unit)
        } catch (e: Exception) {
            Result2.Error(e)
        }
    }
}
