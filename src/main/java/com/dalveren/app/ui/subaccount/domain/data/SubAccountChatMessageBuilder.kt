/*
 * Adapts ChatIntentionProcessor to sub-account chats. Order cards are built as
 * SAChatOrderCardMessage, with a shop id looked up in the conversation info store before the
 * shared fill step runs. Order fetches also carry a session id.
 */
package com.dalveren.app.ui.subaccount.domain.data

import com.dalveren.app.data.store.order.OrderDetailStore
import com.dalveren.app.data.viewmodel.chat.ChatMessage
import com.dalveren.app.domain.data.ChatIntentionProcessor
import com.dalveren.app.domain.data.ChatSessionCache
import com.dalveren.app.domain.interactor.chat.GetItemBatchInteractor
import com.dalveren.app.domain.interactor.GetOrderBatchInteractor
import com.dalveren.app.ui.subaccount.data.store.ConversationInfoStore
import com.dalveren.app.ui.subaccount.data.viewmodel.cell.SAChatOrderCardMessage
import com.dalveren.plugins.chatinterface.product.ModelComponent
import com.dalveren.plugins.chatinterface.product.ProductRepository

class SubAccountChatMessageBuilder(
    orderStore: OrderDetailStore,
    itemComponent: ProductRepository,
    modelComponent: ModelComponent,
    chatSessionCache: ChatSessionCache,
    getItemBatchInteractor: GetItemBatchInteractor,
    getOrderBatchInteractor: GetOrderBatchInteractor,
    val saConvInfoStore: ConversationInfoStore
) : ChatIntentionProcessor(
    orderStore, itemComponent, modelComponent, chatSessionCache, getItemBatchInteractor,
    getOrderBatchInteractor
) {
    /**
     * The shop id is set before fillOrderMessage fills the remaining fields from msgBelow.
     */
    override fun createOrderMessage(msgBelow: ChatMessage, generatedId: String): ChatMessage {
        val chatOrderMessage = SAChatOrderCardMessage()
        val convId = msgBelow.convId
        // Only the first chat info returned for this conversation is used; if none comes back, the
        // shop id is 0.
        chatOrderMessage.shopId =
            saConvInfoStore.getChatInfos(listOf(convId)).firstOrNull()?.shopId ?: 0
        fillOrderMessage(chatOrderMessage, msgBelow, generatedId)
        return chatOrderMessage
    }

    /**
     * Order fetch data that adds a session id to each batch request.
     */
    class OrderFetchParams(val sessionId: Long) : IntentionDataToFetch() {
        override fun fetchOrders(getOrderBatchInteractor: GetOrderBatchInteractor) {
            // The interactor is not called when there are no orders, so an empty batch is never
            // requested.
            if (ordersToFetch.isNotEmpty()) {
                // ordersToFetch is copied to a new list for the call; null and true are passed as
                // they stand, with the session id last.
                getOrderBatchInteractor.fetchOrders(
                    ordersToFetch.toList(),
                    null,
                    true,
                    sessionId
                )
            }
        }
    }
}
