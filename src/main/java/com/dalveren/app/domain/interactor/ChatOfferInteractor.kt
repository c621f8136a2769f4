package com.dalveren.app.domain.interactor

import com.ixtefen.android.appkit.tools.helper.TimeHelper
import com.path.android.jobqueue.JobManager
import com.dalveren.app.data.store.ChatMessageStore
import com.dalveren.app.data.store.PChatStore
import com.dalveren.app.database.orm.bean.DBChatMessage
import com.dalveren.app.domain.data.ChatMessageConverter
import com.dalveren.app.network.RequestId
import com.dalveren.app.util.EventBus
import com.dalveren.app.util.jobs.SendMessageJob
import com.dalveren.plugins.accountfacade.data.model.UserInfo
import com.dalveren.plugins.chatinterface.offer.model.VMOffer
import com.dalveren.plugins.chatinterface.product.ItemSnapshotInfoData
import com.dalveren.protocol.shop.chat.genericmsg.ChatOfferInfo

/**
 * Reminds the seller of an offer (ReplyOfferDispatcher.remindOfferChatInteractor): the offer card
 * (message type 3, a ChatOfferInfo) is sent again to the seller, the way SendExtendedChatInteractor
 * sends a message: stored as sending under a new request id, the chat's last message moved to it,
 * a SendMessageJob queued, and the page told through chatMessageSent. The caller sets the fields
 * and then calls execute().
 */
class ChatOfferInteractor(
    eventBus: EventBus,
    private val chatStore: ChatMessageStore,
    private val pChatStore: PChatStore,
    private val user: UserInfo,
    private val jobManager: JobManager
) : BaseInteractor(eventBus) {
    var itemId: Long = 0
    var modelId: Long = 0
    var shopId: Long = 0
    var orderPriceEachInMicro: Long = 0
    var quantity: Int = 0
    var state: Int = 0
    var sellerId: Long = 0
    var offerData: VMOffer? = null
    var itemSnapshotId: ItemSnapshotInfoData? = null
    var buttonId: Int = 0

    override fun onExecute() {
        val snapshot = itemSnapshotId
        val content = ChatOfferInfo.Builder()
            .price(orderPriceEachInMicro)
            .quantity(quantity)
            .offerStatus(state)
            .itemid(itemId)
            .shopid(shopId)
            .modelid(modelId)
            .offerid(offerData?.offerId ?: 0L)
            .currency(snapshot?.currency)
            .item_name(snapshot?.itemName)
            .imageUrl(snapshot?.images)
            .build()
        val requestId = RequestId().valueString
        val now = TimeHelper.now()
        val message = DBChatMessage().also {
            it.setUserId(user.userId)
            it.setFromUserId(user.userId)
            it.setToUserId(sellerId)
            it.setChatId(sellerId)
            it.setItemId(itemId)
            it.setShopId(shopId)
            it.setModelId(modelId)
            it.setType(3)
            it.setContent(content.toByteArray())
            it.setTimestamp(now)
            it.setRequestId(requestId)
            it.setSendStatus(1)
            it.setEntryPoint(buttonId)
        }
        chatStore.saveMessage(message)
        pChatStore.getChatForUser(sellerId)?.let {
            it.setLastMsgRequestId(requestId)
            it.setLastMsgTime(now)
            pChatStore.saveChat(it)
        }
        jobManager.addJobInBackground(SendMessageJob(requestId))
        val event = eventBus.events().chatMessageSent
        event.data = ChatMessageConverter.convertMessage(message, user.isMyShop(shopId))
        event.post()
    }
}
