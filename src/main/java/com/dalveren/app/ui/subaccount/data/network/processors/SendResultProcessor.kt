/*
 * Completes the pending message id job for a sent message and optionally posts the send result
 * event.
 */
package com.dalveren.app.ui.subaccount.data.network.processors

import com.dalveren.app.manager.RequestManager
import com.dalveren.app.network.processors.chat.ChatMsgIdProcessor
import com.dalveren.app.ui.subaccount.SAChatMessageIdListResponseData
import com.dalveren.app.ui.subaccount.data.store.SubAccountMessageStore
import com.dalveren.app.util.EventBus

class SendResultProcessor(
    val dataEventBus: EventBus,
    val chatMessageStore: SubAccountMessageStore
) {
    /**
     * The job is taken out of RequestManager's pending map first, so it can only be completed once
     * per messageId.
     */
    fun dispatchSendResult(messageId: String, isReportFail: Boolean, data: SAChatMessageIdListResponseData, requestId: String?) {
        val job = RequestManager.getInstance().pendingJobs.remove(messageId)
        if (job is ChatMsgIdProcessor.ChatMsgIdJob) {
            val objResult = ChatMsgIdProcessor.ChatMsgIdJob.LoadResult(data.messageIds, requestId)
            // Set result before calling onSuccess so the callback sees the ids from data and the
            // requestId, which may be null.
            job.result = objResult
            job.onSuccess()
        }
        // Both steps may run on one call, the job completion and the event post.
        if (isReportFail) {
            val event = dataEventBus.events().messageSendResultEvent
            event.data = data
            event.send()
        }
    }
}
