/*
 * Builds an outgoing agent chat message, saves it and refreshes the conversation preview, then
 * queues a send job keyed by the message's request id. The request id links the two steps.
 * createChatMessage stamps it on the stored row. submitRequest gives the job only that id, so the
 * row should be saved first.
 */
package com.dalveren.app.ui.subaccount.domain.chatroom.helper

import com.ixtefen.android.appkit.tools.helper.TimeHelper
import com.path.android.jobqueue.JobManager
import com.dalveren.app.network.RequestId
import com.dalveren.app.ui.subaccount.data.database.orm.bean.AgentChatMessage
import com.dalveren.app.ui.subaccount.data.store.SubAccountMessageStore
import com.dalveren.app.ui.subaccount.helper.MessagePreviewHelper
import com.dalveren.app.ui.subaccount.jobs.SAToAgentSendChatJob
import com.dalveren.plugins.accountfacade.data.model.UserInfo

class AgentSendMessageHelper(
    val jobManager: JobManager,
    val messageStore: SubAccountMessageStore,
    val msgPreviewHelper: MessagePreviewHelper,
    private val user: UserInfo
) {

    /**
     * Insert agent message to DB before submit to job queue
     */
    fun createChatMessage(
        bizId: Int,
        convId: Long,
        entryPoint: Int,
        requestId: String?,
        block: ((AgentChatMessage) -> Unit)? = null
    ): AgentChatMessage {
        // A non-null requestId is used as given. Null generates a fresh RequestId, whose string
        // becomes the key later passed to submitRequest.
        val reqId = requestId ?: RequestId().valueString
        val chatMessage = AgentChatMessage()
        chatMessage.bizId = bizId
        chatMessage.convId = convId
        // The sender is always the user passed to the constructor, and isReceiver false marks the
        // message as outgoing.
        chatMessage.fromUser = user.userId
        chatMessage.isReceiver = false
        chatMessage.timestamp = TimeHelper.getCurrentTime()
        // Status 1 is the same value that resendMessage in ImagePrepareHelper writes back before
        // requeueing.
        chatMessage.status = 1
        chatMessage.requestId = reqId
        chatMessage.entryPoint = entryPoint
        // block runs after every default is set and before the save, so it can override any field,
        // and its changes are persisted.
        block?.invoke(chatMessage)

        messageStore.save(chatMessage)
        msgPreviewHelper.updateChatPreview(bizId, convId)
        return chatMessage
    }

    /**
     * With status null, the job is queued without touching the store and true is returned. With a
     * status, the stored row is found and updated first. If no row matches the request id, it
     * returns false and queues nothing. The extra parameter is not read.
     */
    fun submitRequest(requestId: String, extra: Int? = null, status: Int? = null): Boolean {
        if (status != null) {
            val entity = messageStore.findByRequestId(requestId) ?: return false
            status?.let {
                entity.status = it
            }
            messageStore.save(entity)
        }

        jobManager.addJobInBackground(SAToAgentSendChatJob(requestId))

        return true
    }

}
