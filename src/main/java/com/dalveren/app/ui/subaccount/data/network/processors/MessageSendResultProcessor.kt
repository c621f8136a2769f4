/*
 * Completes a pending message id request after a send and, when asked, reports the send outcome on
 * the event bus.
 */
package com.dalveren.app.ui.subaccount.data.network.processors

import com.dalveren.app.manager.RequestManager
import com.dalveren.app.network.processors.chat.ChatMsgIdProcessor
import com.dalveren.app.ui.subaccount.SAChatMessageIdListResponseData
import com.dalveren.app.ui.subaccount.data.store.PendingMessageStore
import com.dalveren.app.util.EventBus

class MessageSendResultProcessor(
    val dataEventBus: EventBus,
    val messageStore: PendingMessageStore
) {
    /**
     * Removes the pending job keyed by messageId whatever its type, so a repeated call for the
     * same id finds nothing and completes nothing.
     */
    fun dispatchSendResult(messageId: String, isReportFail: Boolean, data: SAChatMessageIdListResponseData, requestId: String?) {
        val job = RequestManager.getInstance().pendingJobs.remove(messageId)
        if (job is ChatMsgIdProcessor.ChatMsgIdJob) {
            val objResult = ChatMsgIdProcessor.ChatMsgIdJob.LoadResult(data.messageIds, requestId)
            // The result is assigned before onSuccess so the job's success handling can read the
            // returned message ids and request id.
            job.result = objResult
            job.onSuccess()
        }
        // Runs independently of the job branch, so the event is sent even when no job matched.
        if (isReportFail) {
            val event = dataEventBus.events().messageSendResultEvent
            event.data = data
            event.send()
        }
    }
}
