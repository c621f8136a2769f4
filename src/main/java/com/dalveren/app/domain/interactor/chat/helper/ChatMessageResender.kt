/*
 * Looks up a stored chat message by request id, sets its status to 1, saves it and queues a
 * SendMessageJob for that id in the background. It returns Queued, or NotFound when no message
 * matches.
 */
package com.dalveren.app.domain.interactor.chat.helper

import com.path.android.jobqueue.JobManager
import com.dalveren.app.data.store.ChatMessageStore
import com.dalveren.app.util.jobs.SendMessageJob

/**
 * Handles queueing an existing chat message for resend (SendMessageJob). Video messages use another class.
 */
class ChatMessageResender(
        private val chatStore: ChatMessageStore,
        private val jobManager: JobManager
) {
    sealed class ResendResult {
        object Queued : ResendResult()
        object NotFound : ResendResult()
    }

    fun resendChatMessage(msgReqId: String): ResendResult {
        val message = chatStore.getMessageByRequestId(msgReqId)
        return if (message != null) {
            message.status = 1
            // The save happens before queueing, because the job receives only the request id.
            chatStore.saveMessage(message)
            jobManager.addJobInBackground(SendMessageJob(msgReqId))
            ResendResult.Queued
        } else {
            // When nothing is found, no message is saved and no job is queued.
            ResendResult.NotFound
        }
    }
}
