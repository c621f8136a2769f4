package com.dalveren.app.domain.interactor.chat

import com.ixtefen.android.appkit.logging.Logger2
import com.ixtefen.android.appkit.tools.helper.TimeHelper
import com.dalveren.app.data.store.ChatMessageStore
import com.dalveren.app.data.viewmodel.OrderDetail
import com.dalveren.app.database.orm.bean.DBChatMessage
import com.dalveren.app.domain.data.ChatMessageConverter
import com.dalveren.app.domain.interactor.base.BaseInteractor2
import com.dalveren.app.network.request.chat.ChatMessageRequest
import com.dalveren.app.util.EventBus
import com.dalveren.protocol.shop.ChatMsgFaqBotRequestOrderMessage
import com.dalveren.protocol.shop.ChatMsgFaqBotRequestTextMessage
import com.dalveren.protocol.shop.ChatOrderInfo
import com.dalveren.sdk.modules.chat.models.ChatbotUserMessage
import okio.ByteString
import java.sql.SQLException

/**
 * Sends what the user picked in a chatbot reply (SDKManager's chat message listener) into the
 * bot's conversation: an "order" pick as a bot order request (type 2007), any other pick as a bot
 * text request (type 2006), both with the bot's pass-through data. The bot message answered is the
 * stored message of the pick's time (fromMessageId); the reply goes back to its sender. The reply
 * is stored first, then sent, then shown through chatMessageSent.
 */
class ChatbotMessageSender(
    eventBus: EventBus,
    private val chatStore: ChatMessageStore
) : BaseInteractor2<ChatbotMessageSender.ChatbotMessageParams, DBChatMessage?>(eventBus) {

    /** orderDetail is the chat page's order; it fills the order info of an order pick of its id. */
    class ChatbotMessageParams(
        val message: ChatbotUserMessage,
        val passThroughData: ByteString,
        val orderDetail: OrderDetail?
    ) : BaseInteractor2.RequestData("ChatbotMessageSender", "ChatbotMessageSender", 0, false)

    override fun process(data: ChatbotMessageParams): DBChatMessage? {
        val pick = data.message
        val botMessage = try {
            chatStore.chatMessageDao.dao.queryBuilder().where()
                .eq("timestamp", pick.fromMessageId.toInt()).queryForFirst()
        } catch (e: SQLException) {
            Logger2.exception(e)
            null
        } ?: return null

        val isOrder = pick.messageType == "order"
        val content = if (isOrder) {
            ChatMsgFaqBotRequestOrderMessage.Builder()
                .interaction_type(pick.interactionType)
                .order_info(buildOrderInfo(pick, data.orderDetail))
                .pass_through_data(data.passThroughData)
                .build()
        } else {
            ChatMsgFaqBotRequestTextMessage.Builder()
                .interaction_type(pick.interactionType)
                .text(pick.text)
                .pass_through_data(data.passThroughData)
                .build()
        }

        val request = ChatMessageRequest()
        val message = DBChatMessage()
        message.setUserId(botMessage.userId)
        message.setFromUserId(botMessage.toUserId)
        message.setToUserId(botMessage.fromUserId)
        message.setShopId(botMessage.shopId)
        message.setOrderId(pick.orderId ?: 0L)
        message.setType(if (isOrder) 2007 else 2006)
        message.setContent(content.toByteArray())
        message.setTimestamp(TimeHelper.currentTimeSeconds())
        message.setRequestId(request.id.valueString)
        message.setStatus(1)
        chatStore.saveMessage(message)

        request.chatMessage = message
        request.send()
        return message
    }

    /** The bot's shop is not the sender's own, so the reply shows as sent to a shop. */
    override fun onResult(result: DBChatMessage?) {
        result ?: return
        val event = eventBus.events().chatMessageSent
        event.data = ChatMessageConverter.convertMessage(result, false)
        event.send()
    }

    private fun buildOrderInfo(pick: ChatbotUserMessage, detail: OrderDetail?): ChatOrderInfo {
        val builder = ChatOrderInfo.Builder()
            .shopid(pick.shopId?.toInt())
            .orderid(pick.orderId)
        if (detail != null && detail.orderId == pick.orderId) {
            builder.checkoutid(detail.checkoutId)
                .ordersn(detail.serialNumber)
                .total_price(detail.totalPrice)
                .currency(detail.currency)
                .list_type(detail.listType)
                .item_image(listOfNotNull(detail.firstItemImage))
                .seller_estimated_escrow(detail.sellerEstimatedEscrow)
                .buyer_pay_amount(detail.buyerPayAmount)
        }
        return builder.build()
    }
}
