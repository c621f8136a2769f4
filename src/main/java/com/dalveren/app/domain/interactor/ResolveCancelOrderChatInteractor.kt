/*
 * Re-sends a stored chat message with cancel-order warning options, finding it by the request id
 * held in chatMessageText. It stamps the message with the current time, status 1, the encoded send
 * option, a fresh request id and the entry point, saves it, then queues a SendMessageJob. With
 * shouldComplyCancelWarning it fires chatMessageSend; otherwise it also updates the chat's last
 * message and fires chatMessageForceSend.
 */
package com.dalveren.app.domain.interactor

import com.ixtefen.android.appkit.tools.helper.TimeHelper
import com.path.android.jobqueue.JobManager
import com.dalveren.app.data.store.ChatMessageStore
import com.dalveren.app.data.store.ChatP2PStore
import com.dalveren.app.domain.data.ChatMessageConverter
import com.dalveren.app.network.RequestId
import com.dalveren.app.util.EventBus
import com.dalveren.app.util.jobs.SendMessageJob
import com.dalveren.plugins.accountfacade.data.model.UserInfo
import com.dalveren.protocol.action.ChatSendOption

class ResolveCancelOrderChatInteractor(
    val dataEventBus: EventBus,
    val chatStore: ChatMessageStore,
    val pChatStore: ChatP2PStore,
    val user: UserInfo,
    val jobManager: JobManager
) : BaseInteractor(dataEventBus) {
    var chatMessageText: String? = null
    var sendSource = 0
    var shouldComplyCancelWarning = true

    public override fun execute() {
        // Null or blank text returns at once with no event; a request id with no stored message
        // also does nothing.
        if (chatMessageText == null || chatMessageText!!.isBlank()) {
            return
        }

        val chatMessage = chatStore.getMessageByRequestId(chatMessageText!!)
        chatMessage?.let { message ->
            val chatSendOption = if (shouldComplyCancelWarning) {
                ChatSendOption.Builder().comply_cancelorder_warning(true)
                    .force_send_cancelorder_warning(false)
                    .build()
            } else {
                ChatSendOption.Builder().comply_cancelorder_warning(false)
                    .force_send_cancelorder_warning(true)
                    .build()
            }
            message.setTimestamp(TimeHelper.currentTime())
            message.setStatus(1)
            message.setChatSendOption(chatSendOption.toByteArray())
            // The fresh request id is saved before the job is queued, so the job receives that id.
            message.setRequestId(RequestId().getValueString())
            message.setEntryPoint(sendSource)
            chatStore.saveMessage(message)
            if (chatSendOption.comply_cancelorder_warning) {
                jobManager.addJobInBackground(SendMessageJob(message.getRequestId()))
                // After queuing, the in-memory message gets the caller's request id back without
                // being saved again, so the event payload carries the id the caller knows.
                message.setRequestId(chatMessageText)
                val determineSendPayload = dataEventBus.events().chatMessageSend
                determineSendPayload.data = (ChatMessageConverter.convertMessage(message, user.isMyShop(message.getShopId())))
                determineSendPayload.fire()
            } else if (chatSendOption.force_send_cancelorder_warning) {
                // Only this branch updates the P2P chat's last message id and time; the comply
                // branch leaves the chat untouched.
                val pChat = pChatStore.findChatById(message.getToUserId())
                if (pChat != null) {
                    pChat.setLastMsgId(message.getMessageId())
                    pChat.setLastMsgTime(TimeHelper.currentTime())
                    pChatStore.saveChat(pChat)
                }
                jobManager.addJobInBackground(SendMessageJob(message.getRequestId()))
                val forceSendPayload = dataEventBus.events().chatMessageForceSend
                forceSendPayload.data = (ChatMessageConverter.convertMessage(message, user.isMyShop(message.getShopId())))
                forceSendPayload.fire()
            }
        }
    }

    override fun getName(): String {
        return "ResolveCancelOrderChatInteractor"
    }
}
