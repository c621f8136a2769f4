/*
 * Sends one text message into a business chat. Callers set convId, chatType and text, then run
 * execute. It stores a new outgoing message with a ChatTextInfo payload and a fresh RequestId, and
 * points the chat's last-message fields at it. Finally it queues a SendBizChatRetryJob for
 * delivery and posts bizChatMessageSent for the UI.
 */
package com.dalveren.app.domain.interactor.bizchat

import com.path.android.jobqueue.JobManager
import com.dalveren.app.data.store.bizchat.BizChatMessageStore
import com.dalveren.app.data.store.bizchat.BizChatStore
import com.dalveren.app.database.orm.bean.bizchat.DBBizChatMessage
import com.dalveren.app.database.orm.bean.bizchat.DBSPXChatMessage
import com.dalveren.app.domain.data.bizchat.BizChatMessageConverter
import com.dalveren.app.domain.interactor.BaseInteractor
import com.dalveren.app.network.RequestId
import com.dalveren.app.util.EventBus
import com.dalveren.app.util.jobs.SendBizChatRetryJob
import com.dalveren.plugins.accountfacade.data.model.UserInfo
import com.dalveren.protocol.shop.ChatTextInfo

class SendTextBizChatInteractor(
    eventBus: EventBus,
    private val user: UserInfo,
    private val jobManager: JobManager,
    private val bizChatStore: BizChatStore,
    private val bizChatMessageStore: BizChatMessageStore,
) : BaseInteractor(eventBus) {

    /**
     * These three fields are inputs read by execute; with the defaults, convId and chatType are 0.
     */
    var convId: Long = 0
    var text: String? = null
    var chatType: Int = 0

    override fun execute() {
        // save to db
        // prepare job
        // post event for UI update
        val text = text ?: return
        val requestId = RequestId()
        // chat type 4 is SPX chat
        val message = if (chatType == 4) DBSPXChatMessage() else DBBizChatMessage()
        message.setBizId(chatType)
        message.setConvId(convId)
        message.setFromUserId(user.userId)
        message.setContent(
            ChatTextInfo.Builder()
                .text(text)
                .build()
                .toByteArray(),
        )
        message.setTimestamp(com.ixtefen.android.appkit.tools.helper.TimeHelper.currentTimeSeconds())
        // text
        message.setType(0)
        // sending
        message.setStatus(1)
        // This one request id links the stored message, the chat's last-message pointer and the
        // retry job.
        message.setRequestId(requestId.valueString)
        bizChatMessageStore.saveMessage(message)
        // With no chat row, the message is still saved, queued and announced.
        val chat = bizChatStore.getChat(chatType, convId)
        chat?.let {
            it.setLastMessageRequestId(requestId.valueString)
            it.setLastMessageTime(com.ixtefen.android.appkit.tools.helper.TimeHelper.currentTimeSeconds())
            bizChatStore.saveChat(it)
        }
        // Delivery happens in the background job, not here, so execute returns once the message is
        // stored.
        jobManager.addJobInBackground(SendBizChatRetryJob(chatType, requestId.valueString))
        val ev = eventBus.events().bizChatMessageSent
        ev.data = BizChatMessageConverter.toChatMessage(message)
        ev.send()
    }

    override fun getName(): String {
        return "SendTextBizChatInteractor"
    }

    /**
     * The use case string is shared with the image sender and the resend job data.
     */
    override fun getUseCase(): String {
        return "send_biz_chat_use_case"
    }
}
