package com.dalveren.app.domain.interactor

import com.ixtefen.android.appkit.tools.helper.TimeHelper
import com.path.android.jobqueue.JobManager
import com.dalveren.app.data.store.ChatMessageStore
import com.dalveren.app.data.store.PChatStore
import com.dalveren.app.data.viewmodel.chat.ChatIntention
import com.dalveren.app.database.orm.bean.DBChatMessage
import com.dalveren.app.domain.data.ChatMessageConverter
import com.dalveren.app.domain.interactor.base.BaseInteractor
import com.dalveren.app.network.RequestId
import com.dalveren.app.ui.subaccount.domain.chatroom.helper.QuoteChatSendMessageHelper
import com.dalveren.app.util.EventBus
import com.dalveren.app.util.jobs.SendMessageJob
import com.dalveren.plugins.accountfacade.data.model.UserInfo
import com.squareup.wire.Message

/**
 * Sends a person-to-person chat message of a type registered in the chat module's message
 * registry (the content its parser built), in the way SendFaqChatInteractor sends a FAQ message:
 * the message is stored as sending under a new request id, the chat's last message is moved to it,
 * a SendMessageJob is queued and the page gets the message through chatMessageSent. The intention
 * gives the item, shop and order the message is about; without one they stay 0. The chat page's
 * text (SendChatInteractor) and order card (ListTypeFormatter) go out through it too, with the
 * message replied to (quote) and a send time in seconds (0 for now).
 */
class SendExtendedChatInteractor(
    eventBus: EventBus,
    private val chatStore: ChatMessageStore,
    private val pChatStore: PChatStore,
    private val user: UserInfo,
    private val jobManager: JobManager
) : BaseInteractor<SendExtendedChatInteractor.Data>(eventBus) {

    /** bizId 0 is the person-to-person chat, the only one the stored message row has. */
    class Data(
        val bizId: Int,
        val toUserId: Long,
        val intention: ChatIntention?,
        val messageType: Int,
        val content: Message,
        val source: Int,
        val quote: DBChatMessage? = null,
        val sendTimeInSec: Int = 0
    ) : BaseInteractor.Job("SendExtendedChatInteractor", "SendExtendedChatInteractor", 0, false)

    @JvmOverloads
    fun send(
        bizId: Int, toUserId: Long, intention: ChatIntention?, messageType: Int, content: Message, source: Int,
        quote: DBChatMessage? = null, sendTimeInSec: Int = 0
    ) {
        schedule(Data(bizId, toUserId, intention, messageType, content, source, quote, sendTimeInSec))
    }

    override fun doWork(job: Data) {
        val requestId = RequestId().valueString
        val shopId = job.intention?.shopId ?: 0L
        val now = if (job.sendTimeInSec > 0) job.sendTimeInSec else TimeHelper.now()
        val message = DBChatMessage().also {
            it.setUserId(user.userId)
            it.setFromUserId(user.userId)
            it.setToUserId(job.toUserId)
            it.setChatId(job.toUserId)
            it.setItemId(job.intention?.itemId ?: 0L)
            it.setShopId(shopId)
            it.setOrderId(job.intention?.orderId ?: 0L)
            it.setType(job.messageType)
            it.setContent(job.content.toByteArray())
            it.setTimestamp(now)
            it.setRequestId(requestId)
            it.setSendStatus(1)
            it.setEntryPoint(job.source)
        }
        QuoteChatSendMessageHelper().applyQuote(message, job.quote)
        chatStore.saveMessage(message)
        // The one-to-one chat is keyed by the other user's id; it is updated only when stored.
        pChatStore.getChatForUser(job.toUserId)?.let {
            it.setLastMsgRequestId(requestId)
            it.setLastMsgTime(now)
            pChatStore.saveChat(it)
        }
        jobManager.addJobInBackground(SendMessageJob(requestId))
        val event = session.events().chatMessageSent
        event.data = ChatMessageConverter.convertMessage(message, user.isMyShop(shopId))
        event.post()
    }
}
