/*
 * Finds a user's stored chat messages still in the processing state and marks as failed those
 * whose media upload task is gone. process picks the to-buyer or to-agent store by bizId, queries
 * it, checks each message against MediaSdkTaskManager, sets the new status on the ones without a
 * task and saves them back to the same store. onResult then posts a message-content-changed event
 * tagged with the caller's presenter id. bizId values other than 2 and 3 query nothing and save
 * nothing.
 */
package com.dalveren.app.ui.subaccount.domain.chatroom

import com.ixtefen.android.appkit.logging.Logger2
import com.dalveren.app.apm.network.tcp.AppUtils
import com.dalveren.app.domain.interactor.base.BaseInteractor2
import com.dalveren.app.domain.interactor.base.BaseInteractor2.RequestData
import com.dalveren.app.mediasdk.MediaSdkTaskManager
import com.dalveren.app.ui.subaccount.SAChatMessageContentChangedData
import com.dalveren.app.ui.subaccount.data.database.orm.bean.BaseChatMessageBean
import com.dalveren.app.ui.subaccount.data.database.orm.bean.AgentChatMessage
import com.dalveren.app.ui.subaccount.data.database.orm.bean.SAToBuyerChatMessage
import com.dalveren.app.ui.subaccount.data.store.ChatMessageRouter
import com.dalveren.app.util.EventBus
import java.sql.SQLException

class MarkExpiredVideoMessageFailedInteractor constructor(
    eventBus: EventBus,
    private val messageStore: ChatMessageRouter,
) : BaseInteractor2<RequestData, MarkExpiredVideoMessageFailedInteractor.MarkExpiredVideoMessageResult>(eventBus) {

    override fun onResult(result: MarkExpiredVideoMessageResult) {
        // messageList holds every processing message found, not only the ones marked failed, so
        // the event fires whenever at least one was found, even if every task still existed.
        if (result.messageList.isNotEmpty()) {
            val event = eventBus.events().subAccountMessageContentChanged
            event.data = SAChatMessageContentChangedData(result.presenterId, false)
            event.send()
        }
    }

    override fun process(req: RequestData): MarkExpiredVideoMessageResult {
        val data = req as MarkExpiredVideoMessageData
        val bizId = data.bizId
        val userId = data.userId

        // status 6: message still being processed
        val videoMessages = when (bizId) {
            2 -> {
                val dao = messageStore.toBuyerStore.dao
                // A SQLException is logged and treated as no messages; a null query result also
                // becomes an empty list.
                try {
                    val builder = dao.getDao().queryBuilder()
                    AppUtils.buildMessageQuery(builder, userId, false, true, true)
                        .eq("status", 6)
                        .and(2)
                        .query()
                } catch (e: SQLException) {
                    Logger2.d(e)
                    emptyList()
                } ?: emptyList()
            }
            3 -> {
                val dao = messageStore.toAgentStore.dao
                try {
                    val builder = dao.getDao().queryBuilder()
                    AppUtils.buildMessageQuery(builder, userId, false, true, true)
                        .eq("status", 6)
                        .and(2)
                        .query()
                } catch (e: SQLException) {
                    Logger2.d(e)
                    emptyList()
                } ?: emptyList()
            }
            else -> emptyList()
        }

        // messages whose upload task no longer exists are marked as failed (status 2)
        val msgToBeFailed = videoMessages
            .filter { message ->
                val requestId = message.getRequestId()
                // Messages without a request id are left untouched, since there is no task to look
                // up.
                requestId != null && MediaSdkTaskManager.getTask(requestId) == null
            }
            .onEach { it.setStatus(2) }

        // Each bizId saves into the same store it queried, casting to that store's message type.
        when (bizId) {
            2 -> messageStore.toBuyerStore.saveAll(msgToBeFailed.map { it as SAToBuyerChatMessage })
            3 -> messageStore.toAgentStore.saveAll(msgToBeFailed.map { it as AgentChatMessage })
        }

        return MarkExpiredVideoMessageResult(videoMessages, data.presenterId)
    }

    /**
     * Request for one run: which store (bizId), whose messages (userId) and which presenter the
     * event is tagged with.
     */
    class MarkExpiredVideoMessageData(
        val bizId: Int,
        val userId: Long,
        val presenterId: Int,
    ) : RequestData(
        TYPE,
        TYPE,
        0,
        false,
    ) {
        companion object {
            const val TYPE = "SAMarkExpiredProcessingVideoMessageAsFailed"
        }
    }

    class MarkExpiredVideoMessageResult(
        val messageList: List<BaseChatMessageBean>,
        val presenterId: Int,
    )
}
