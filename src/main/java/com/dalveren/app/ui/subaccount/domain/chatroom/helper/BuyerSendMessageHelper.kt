/*
 * Builds outgoing messages addressed from a conversation's seller to its user, optionally saves
 * them, and queues send jobs by request id. The stored conversation info supplies sender and
 * recipient, and the ChatIntention supplies shop, item and order ids. createAndSubmitMessage
 * chains creation, which always saves, with submitRequest. submitRequest can also rewrite a saved
 * message's status before queueing.
 */
package com.dalveren.app.ui.subaccount.domain.chatroom.helper

import com.ixtefen.android.appkit.tools.helper.TimeHelper
import com.path.android.jobqueue.JobManager
import com.dalveren.app.data.viewmodel.chat.ChatIntention
import com.dalveren.app.network.RequestId
import com.dalveren.app.ui.subaccount.data.database.orm.bean.SAToBuyerChatMessage
import com.dalveren.app.ui.subaccount.data.store.ConversationInfoStore
import com.dalveren.app.ui.subaccount.data.store.PendingMessageStore
import com.dalveren.app.ui.subaccount.helper.MessagePreviewHelper
import com.dalveren.app.ui.subaccount.jobs.SAToBuyerSendChatJob

class BuyerSendMessageHelper(val jobManager: JobManager,
                             val messageStore: PendingMessageStore,
                             val msgPreviewHelper: MessagePreviewHelper,
                             private val convInfoStore: ConversationInfoStore) {

    /**
     * Insert message to DB before submit to job queue
     */
    fun createIntentionMessage(
        bizId: Int,
        convId: Long,
        intention: ChatIntention,
        entryPoint: Int,
        requestId: String? = null,
        shouldSave: Boolean = true,
        block: ((SAToBuyerChatMessage) -> Unit)? = null
    ): SAToBuyerChatMessage? {
        // Only the first info for convId is used. An empty result returns null before a message is
        // built or a request id is generated.
        val conversationInfoList =
            convInfoStore.getChatInfos(listOf(convId))
        val conversationInfo = conversationInfoList.firstOrNull() ?: return null
        // A null requestId yields a freshly generated RequestId string.
        val reqId = requestId ?: RequestId().valueString
        val chatMessage = SAToBuyerChatMessage()
        chatMessage.bizId = bizId
        chatMessage.convId = convId
        chatMessage.timestamp = TimeHelper.getCurrentTime()
        chatMessage.status = 1
        chatMessage.requestId = reqId
        chatMessage.fromUser = conversationInfo.sellerUserId
        chatMessage.toUser = conversationInfo.userId
        chatMessage.isReceiver = false
        chatMessage.shopId = intention.shopId
        chatMessage.itemId = intention.itemId
        chatMessage.orderId = intention.orderId
        chatMessage.entryPoint = entryPoint

        // block runs after all defaults, so it may override them, and before the save, so its
        // changes are stored.
        block?.invoke(chatMessage)

        // With shouldSave false, the message is returned unsaved, the preview is untouched, and
        // nothing is stored under its request id.
        if (shouldSave) {
            messageStore.save(chatMessage)
            msgPreviewHelper.updateChatPreview(bizId, convId)
        }

        return chatMessage
    }

    /**
     * Returns null when the conversation info is missing, when the built message has no request
     * id, or when submitRequest returns false. No status is passed, so submitRequest queues and
     * returns true here. A non-null result therefore means a job was queued.
     */
    fun createAndSubmitMessage(
        bizId: Int,
        convId: Long,
        intention: ChatIntention,
        entryPoint: Int,
        requestId: String? = null,
        block: ((SAToBuyerChatMessage) -> Unit)? = null,
    ): SAToBuyerChatMessage? {
        return createIntentionMessage(
            bizId = bizId,
            convId = convId,
            intention = intention,
            entryPoint = entryPoint,
            requestId = requestId,
            block = block
        )?.takeIf {
            // This requestId shadows the parameter and reads the value actually on the message,
            // which block may have replaced.
            val requestId = it.requestId ?: return@takeIf false
            submitRequest(requestId)
        }
    }

    /**
     * With status null, it queues without any store lookup and returns true. Given a status, a
     * missing row returns false with no job queued. Otherwise the status is saved before queueing.
     * extra is not read.
     */
    fun submitRequest(requestId: String, extra: Int? = null, status: Int? = null): Boolean {
        if (status != null) {
            val entity = messageStore.findByRequestId(requestId) ?: return false
            status?.let {
                entity.status = it
            }
            messageStore.save(entity)
        }
        jobManager.addJobInBackground(SAToBuyerSendChatJob(requestId))
        return true
    }
}
