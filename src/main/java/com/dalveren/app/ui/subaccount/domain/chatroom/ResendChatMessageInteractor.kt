/*
 * Resends a stored outgoing message by request id, for the to-buyer (bizId 2) or to-agent (bizId
 * 3) chat. process looks the message up in the matching helper's store, resets its timestamp and
 * status, saves it, refreshes the conversation preview and queues a send job for that request id,
 * then maps it to a ChatMessage for the caller. onResult posts the content-changed event only for
 * Sent. A blank request id, an unknown bizId or a missing message all give Failed.
 */
package com.dalveren.app.ui.subaccount.domain.chatroom

import com.ixtefen.android.appkit.tools.helper.TimeHelper
import com.dalveren.app.data.viewmodel.chat.ChatMessage
import com.dalveren.app.domain.interactor.base.BaseInteractor2
import com.dalveren.app.domain.interactor.base.BaseInteractor2.RequestData
import com.dalveren.app.ui.subaccount.SAChatMessageContentChangedData
import com.dalveren.app.ui.subaccount.domain.chatroom.helper.AgentSendMessageHelper
import com.dalveren.app.ui.subaccount.domain.chatroom.helper.BuyerSendMessageHelper
import com.dalveren.app.ui.subaccount.domain.data.ChatMessageConverter
import com.dalveren.app.ui.subaccount.domain.data.SubAccountMessageMapper
import com.dalveren.app.ui.subaccount.jobs.SAToAgentSendChatJob
import com.dalveren.app.ui.subaccount.jobs.SAToBuyerSendChatJob
import com.dalveren.app.util.EventBus

class ResendChatMessageInteractor constructor(
    eventBus: EventBus,
    private val toBuyerSendMessageHelper: BuyerSendMessageHelper,
    private val toAgentSendMessageHelper: AgentSendMessageHelper,
) : BaseInteractor2<RequestData, ResendChatMessageInteractor.ResendChatMessageResult>(eventBus) {

    override fun onResult(result: ResendChatMessageResult) {
        if (result is ResendChatMessageResult.Sent) {
            val event = eventBus.events().subAccountMessageContentChanged
            event.data = SAChatMessageContentChangedData(result.presenterId, false)
            event.send()
        }
    }

    override fun process(req: RequestData): ResendChatMessageResult {
        val data = req as ResendChatMessageData
        val reqId = data.requestId
        // A blank request id skips the lookup entirely and falls through to Failed.
        if (reqId.isNotBlank()) {
            when (data.bizId) {
                2 -> {
                    val dbMessage = toBuyerSendMessageHelper.messageStore.findByRequestId(reqId)
                    if (dbMessage != null) {
                        // back to sending state (status 1) and queue the send job again
                        dbMessage.setTimestamp(TimeHelper.getCurrentTime())
                        dbMessage.setStatus(1)
                        // Saved before the preview refresh and job queueing, so the stored row
                        // already has status 1 and the new timestamp when those run.
                        toBuyerSendMessageHelper.messageStore.save(dbMessage)
                        toBuyerSendMessageHelper.msgPreviewHelper.updateChatPreview(dbMessage.bizId, dbMessage.convId)
                        toBuyerSendMessageHelper.jobManager.addJobInBackground(SAToBuyerSendChatJob(reqId))
                    }
                    // If the lookup returned null, nothing was changed and the elvis returns
                    // Failed; otherwise the updated bean is mapped for the caller.
                    val msg = dbMessage?.let {
                        SubAccountMessageMapper.mapToChatMessage(it)
                    } ?: return ResendChatMessageResult.Failed(data.presenterId2)
                    return ResendChatMessageResult.Sent(data.presenterId2, msg)
                }
                3 -> {
                    val dbMessage = toAgentSendMessageHelper.messageStore.findByRequestId(reqId)
                    if (dbMessage != null) {
                        // back to sending state (status 1) and queue the send job again
                        dbMessage.setTimestamp(TimeHelper.getCurrentTime())
                        dbMessage.setStatus(1)
                        toAgentSendMessageHelper.messageStore.save(dbMessage)
                        toAgentSendMessageHelper.msgPreviewHelper.updateChatPreview(dbMessage.bizId, dbMessage.convId)
                        toAgentSendMessageHelper.jobManager.addJobInBackground(SAToAgentSendChatJob(reqId))
                    }
                    // The agent branch maps with ChatMessageConverter instead of
                    // SubAccountMessageMapper but otherwise mirrors the buyer branch.
                    val msg = dbMessage?.let { ChatMessageConverter.toChatMessage(it) } ?: return ResendChatMessageResult.Failed(data.presenterId2)
                    return ResendChatMessageResult.Sent(data.presenterId2, msg)
                }
                else -> {}
            }
        }

        return ResendChatMessageResult.Failed(data.presenterId2)
    }

    /**
     * Both outcomes keep the presenter id so a result can be matched to the caller that asked for
     * it.
     */
    sealed class ResendChatMessageResult(val presenterId: Int) {
        class Sent(presenterId: Int, val message: ChatMessage) :
            ResendChatMessageResult(presenterId)

        class Failed(presenterId: Int) : ResendChatMessageResult(presenterId)
    }

    /**
     * The second RequestData argument depends only on bizId: 2 picks the to-buyer string, and any
     * other value, even one process rejects, picks the to-agent string.
     */
    class ResendChatMessageData(
        val bizId: Int,
        val requestId: String,
        val presenterId2: Int,
    ) : RequestData(
        TYPE,
        if (bizId == 2) {
            "TO_BUYER_SEND_MESSAGE_SERIAL"
        } else {
            "TO_AGENT_SEND_MESSAGE_SERIAL"
        },
        0,
        false,
    ) {
        companion object {
            const val TYPE = "SAToAgentResendChatMessageInteractor"
        }
    }
}
