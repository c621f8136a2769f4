/*
 * Stores an outgoing FAQ chat message locally and updates the chat's last-message fields. It then
 * queues a SendMessageJob and posts the converted message as faqChatSent. conversationId serves as
 * the message's request id, and that id is what deduplicates repeated calls. The caller sets all
 * public fields before execute; content must be non-null.
 */
package com.dalveren.app.domain.interactor

import com.ixtefen.android.appkit.tools.helper.TimeHelper
import com.path.android.jobqueue.JobManager
import com.dalveren.app.data.store.ChatMessageStore
import com.dalveren.app.data.store.PChatStore
import com.dalveren.app.database.orm.bean.DBChatMessage
import com.dalveren.app.domain.data.ChatMessageConverter
import com.dalveren.app.util.EventBus
import com.dalveren.app.util.jobs.SendMessageJob
import com.dalveren.plugins.accountfacade.data.model.UserInfo
import com.dalveren.protocol.action.FaqInfo
import com.squareup.wire.Message

class SendFaqChatInteractor(
    dataEventBus: EventBus,
    private val chatStore: ChatMessageStore,
    private val pChatStore: PChatStore,
    private val user: UserInfo,
    private val jobManager: JobManager
) : BaseInteractor(dataEventBus) {
    var conversationId: String = ""
    var content: Message? = null
    var messageTime: Long = 0
    var shopId: Long = 0
    var chatId: Long = 0
    var itemId: Long = 0
    var sortKey: Long = 0
    var msgType: Int = 0
    var sendState: Int = 0
    private val eventBus = dataEventBus
    var faqInfo: FaqInfo? = null

    override fun execute() {
        // Without content, nothing is stored, queued or posted.
        if (content == null) {
            return
        }
        // If a message already exists with this request id, execute returns, so a repeated call
        // creates no second row or job.
        val storedMessage = chatStore.getMessageByRequestId(conversationId)
        if (storedMessage != null) {
            return
        }

        val item = DBChatMessage().also {
            it.setFromUserId(user.userId)
            it.setItemId(itemId)
            it.setShopId(shopId)
            it.setChatId(chatId)
            it.setContent(content?.toByteArray())
            it.setMessageTime(messageTime)
            it.setType(msgType)
            // The timestamp is the current time, while messageTime is whatever the caller
            // supplied.
            it.setTimestamp(TimeHelper.now())
            it.setRequestId(conversationId)
            it.setSendStatus(1)
            it.setSortKey(sortKey)
            it.setSendState(sendState)
            it.setFaqInfo(faqInfo?.toByteArray())
        }

        chatStore.saveMessage(item)
        // If no chat with chatId exists, the last-message fields are not updated, but the message
        // is still saved and sent.
        val chat = pChatStore.findChatById(chatId)?.also {
            it.setLastMsgRequestId(conversationId)
            it.setLastMsgTime(TimeHelper.now())
        }
        if (chat != null) {
            pChatStore.saveChat(chat)
        }
        // The job receives only conversationId, after the message row is already saved.
        jobManager.addJobInBackground(SendMessageJob(conversationId))
        val results = eventBus.events().faqChatSent
        results.data = ChatMessageConverter.convertMessage(item, user.isMyShop(shopId))
        results.post()
    }

    override fun getName(): String {
        return "SendFaqChatInteractor"
    }
}
