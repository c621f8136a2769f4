/*
 * Re-sends a conversation's messages held with status 5 once the user complies with a cancel-order
 * warning. For each eligible message, process sets the comply flag in its send option, resets its
 * timestamp and sets status 1. It then saves the message and submits its request. The chat preview
 * is refreshed once if any message was found, and onResult then tells the presenter that message
 * content changed.
 */
package com.dalveren.app.ui.subaccount.domain.chatroom.tobuyer

import com.ixtefen.android.appkit.logging.Logger2
import com.ixtefen.android.appkit.tools.helper.TimeHelper
import com.dalveren.app.data.utils.ChatUtils
import com.dalveren.app.domain.interactor.base.BaseInteractor2
import com.dalveren.app.ui.subaccount.SAChatMessageContentChangedData
import com.dalveren.app.ui.subaccount.data.database.orm.bean.SAToBuyerChatMessage
import com.dalveren.app.ui.subaccount.data.store.PendingMessageStore
import com.dalveren.app.ui.subaccount.domain.chatroom.helper.BuyerSendMessageHelper
import com.dalveren.app.ui.subaccount.helper.MessagePreviewHelper
import com.dalveren.app.util.EventBus
import com.dalveren.protocol.action.ChatSendOption
import java.sql.SQLException

class ProcessPendingCancelOrderWarningInteractor(
    eventBus: EventBus,
    val messageStore: PendingMessageStore,
    val sendMessageHelper: BuyerSendMessageHelper,
    val msgPreviewHelper: MessagePreviewHelper,
) :
    BaseInteractor2<BaseInteractor2.RequestData, Any>(eventBus) {
    override fun process(data: RequestData): Any {
        val params = data as ProcessPendingParams
        val messageDao = messageStore.dao
        // messages of this conversation with status 5
        val pendingMessages: List<SAToBuyerChatMessage> = try {
            // and(2) joins the two eq clauses, so only rows matching both the conversation and the
            // status are returned. A SQL error gives an empty list, and nothing is re-sent.
            messageDao.getDao().queryBuilder().where()
                .eq("conv_id", params.conversationId)
                .eq("status", 5)
                .and(2)
                .query() ?: emptyList()
        } catch (e: SQLException) {
            Logger2.d(e)
            emptyList()
        }
        for (msg in pendingMessages) {
            val chatSendOpt = ChatUtils.parseChatSendOption(msg.getChatSendOption())
            // Skipped messages still count in the result, so they still trigger the preview
            // refresh and the content event.
            if (!chatSendOpt.comply_cancelorder_warning && chatSendOpt.force_send_cancelorder_warning) {
                continue
            }
            // The message is saved before submitRequest runs; a message without a request id is
            // saved but not submitted.
            messageStore.save(
                msg.apply {
                    setTimestamp(TimeHelper.currentTimestamp())
                    setStatus(1)
                    setChatSendOption(
                        ChatSendOption.Builder(chatSendOpt)
                            .comply_cancelorder_warning(true)
                            .build()
                            .toByteArray()
                    )
                }
            )
            msg.getRequestId()?.let { sendMessageHelper.submitRequest(it) }
        }
        if (pendingMessages.isNotEmpty()) {
            msgPreviewHelper.updateChatPreview(params.shopId, params.conversationId)
        }
        return PendingMessagesResult(pendingMessages, params.presenterId)
    }

    /**
     * Posts only when process found at least one pending message, including ones that were
     * skipped.
     */
    override fun onResult(result: Any) {
        result as PendingMessagesResult
        if (result.dbMessages.isNotEmpty()) {
            eventBus.events().subAccountMessageContentChanged.apply {
                data = SAChatMessageContentChangedData(
                    result.presenterId,
                    false
                )
                post()
            }
        }
    }

    class ProcessPendingParams(
        val shopId: Int,
        val conversationId: Long,
        val presenterId: Int
    ) :
        RequestData(
            "SAToBuyerProcessPendingCancelOrderWarningInteractor",
            "SAToBuyerProcessPendingCancelOrderWarningInteractor",
            0,
            false
        )

    class PendingMessagesResult(
        val dbMessages: List<SAToBuyerChatMessage>,
        val presenterId: Int
    )
}
