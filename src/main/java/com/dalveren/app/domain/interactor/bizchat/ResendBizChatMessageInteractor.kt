/*
 * Resends a stored business chat message found by its request id. The message is stamped with the
 * current time and marked as sending, and the chat's last-message fields are pointed at it. A
 * SendBizChatRetryJob is then queued for delivery, and bizChatMessageResent is posted with the
 * converted message. Blank request ids and unknown messages are ignored.
 */
package com.dalveren.app.domain.interactor.bizchat

import com.path.android.jobqueue.JobManager
import com.dalveren.app.data.store.bizchat.BizChatMessageStore
import com.dalveren.app.data.store.bizchat.BizChatStore
import com.dalveren.app.domain.data.bizchat.BizChatMessageConverter
import com.dalveren.app.domain.interactor.base.BaseInteractor
import com.dalveren.app.domain.interactor.base.BaseInteractor.Job
import com.dalveren.app.util.EventBus
import com.dalveren.app.util.jobs.SendBizChatRetryJob

class ResendBizChatMessageInteractor(
    eventBus: EventBus,
    private val bizChatStore: BizChatStore,
    private val bizChatMessageStore: BizChatMessageStore,
    private val jobManager: JobManager,
) : BaseInteractor<BaseInteractor.Job>(eventBus) {

    override fun doWork(data: Job) {
        // The cast throws ClassCastException for any Job type other than ResendBizChatMessageData.
        val requestId = (data as ResendBizChatMessageData).requestId
        val bizId = data.bizId
        // Blank ids stop here before any store lookup.
        if (requestId.isBlank()) return

        val message = bizChatMessageStore.getMessageByRequestId(bizId, requestId)
        if (message != null) {
            // The timestamp and status are overwritten and saved, so the stored row looks like a
            // fresh send.
            message.setTimestamp(com.ixtefen.android.appkit.tools.helper.TimeHelper.currentTimeSeconds())
            // sending
            message.setStatus(1)
            bizChatMessageStore.saveMessage(message)

            // The chat is found by the message's own bizId and convId; with no chat row, the
            // message is still requeued.
            val chat = bizChatStore.getChat(message.getBizId(), message.getConvId())
            chat?.let {
                it.setLastMessageRequestId(message.getRequestId())
                it.setLastMessageTime(com.ixtefen.android.appkit.tools.helper.TimeHelper.currentTimeSeconds())
                bizChatStore.saveChat(it)
            }

            // Delivery is left to the background job, keyed by the same bizId and requestId used
            // for the lookup above.
            jobManager.addJobInBackground(SendBizChatRetryJob(bizId, requestId))

            val ev = session.events().bizChatMessageResent
            ev.data = BizChatMessageConverter.toChatMessage(message)
            ev.send()
        }
    }

    /**
     * The job name appends requestId; it shares "send_biz_chat_use_case" with the text and image
     * senders.
     */
    class ResendBizChatMessageData(
        val bizId: Int,
        val requestId: String,
    ) : Job("ResendBizChatMessageInteractor$requestId", "send_biz_chat_use_case", 0, false)
}
