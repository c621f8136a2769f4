/*
 * Turns chat messages into system cards and records which products and orders still need loading.
 * buildIntention compares a message with the one below it and, when their intention differs, calls
 * buildIntentionMessage. That call makes a product banner through createProductMessage or an order
 * card through createOrderMessage. It returns the card together with the item or order key to
 * load. Callers pass each IntentionMessage to IntentionDataToFetch.collect, which gathers the keys
 * into sets, and then call fetchIntentionData once to send the batch requests. addItemToFetch adds
 * product and offer messages to the same pending set.
 */
package com.dalveren.app.domain.data

import android.util.Pair
import com.ixtefen.android.appkit.tools.AppKitTools
import com.dalveren.ar.R
import com.dalveren.app.data.store.order.OrderDetailStore
import com.dalveren.app.data.viewmodel.CplItemDetail
import com.dalveren.app.data.viewmodel.OrderDetail
import com.dalveren.app.data.viewmodel.chat.ChatMessage
import com.dalveren.app.data.viewmodel.chat.ChatOfferMessage
import com.dalveren.app.data.viewmodel.chat.ChatProductBannerMessage
import com.dalveren.app.data.viewmodel.chat.ChatProductMessage
import com.dalveren.app.domain.interactor.GetOrderBatchInteractor
import com.dalveren.app.domain.interactor.GetOrderBatchInteractor.ShopOrderToFetch
import com.dalveren.app.domain.interactor.chat.GetItemBatchInteractor
import com.dalveren.plugins.chatinterface.product.ModelComponent
import com.dalveren.plugins.chatinterface.product.ProductRepository
import com.dalveren.plugins.chatinterface.product.db.ProductDbItem

open class ChatIntentionProcessor(
        val orderStore: OrderDetailStore,
        val itemComponent: ProductRepository,
        val modelComponent: ModelComponent,
        val chatSessionCache: ChatSessionCache,
        val getItemBatchInteractor: GetItemBatchInteractor,
        val getOrderBatchInteractor: GetOrderBatchInteractor
) {
    /**
     * Fills sysMsg in place. If the store has no order for msgBelow.orderId, orderDetail stays
     * freshly constructed, so text and shopId come from an empty OrderDetail, while orderId and
     * the conversation ids still come from msgBelow.
     */
    fun fillOrderMessage(sysMsg: ChatMessage, msgBelow: ChatMessage, messageId: String) {
        val orderDetail = OrderDetail()
        val orderDetailOrm = orderStore.getOrderDetail(msgBelow.orderId)
        if (orderDetailOrm != null) {
            AppKitTools.fillOrderDetailWithBrief(orderDetailOrm, null, orderDetail)
        }
        sysMsg.apply {
            setSystemMessage(true)
            data = orderDetail
            text = orderDetail.serialNumber
            generatedId = messageId
            type = 103
            // The numeric id is the string's hashCode, so the same messageId string always gives
            // the same number, and distinct strings can share one.
            this.messageId = messageId.hashCode().toLong()
            shopId = orderDetail.shopId
            orderId = msgBelow.orderId
            pchatId = msgBelow.pchatId
            convId = msgBelow.convId
            bizId = msgBelow.bizId
            time = msgBelow.time
            // Remote messages always get status 3; local ones take the status of the message the
            // card is built from.
            sendStatus = if (msgBelow.isRemote) {
                3
            } else {
                msgBelow.sendStatus
            }
        }
    }

    /**
     * Wraps fillOrderMessage around a new ChatMessage. It is open, so subclasses can replace how
     * order cards are built.
     */
    open fun createOrderMessage(msgUnder: ChatMessage, messageId: String): ChatMessage {
        val orderCard = ChatMessage()
        fillOrderMessage(orderCard, msgUnder, messageId)
        return orderCard
    }

    fun createProductMessage(msgUnder: ChatMessage, messageId: String): ChatMessage {
        val msgSys = ChatProductBannerMessage()
        val data = CplItemDetail()

        // A cached product is filled with its model details. Otherwise a placeholder is built from
        // the message's itemId and shopId with the placeholder name string and no variations, so
        // the banner always has data.
        val product = itemComponent.getProductById(msgUnder.itemId)
        if (product != null) {
            val variations = modelComponent.getModelDetails(product.getItemId()).toList()
            AppKitTools.fillCplItemDetail(product, variations, data)
        } else {
            val productItem = ProductDbItem.createPlaceholder(msgUnder.itemId, msgUnder.shopId,
                    R.string.sp_product_name_placeholder)
            AppKitTools.fillCplItemDetail(productItem, emptyList(), data)
        }

        // The status is overwritten with 0 only when the repository holds the product. In every
        // other case the value set by fillCplItemDetail is kept.
        if (itemComponent.hasProduct(msgUnder.itemId)) {
            data.status = 0
        }

        msgSys.apply {
            setSystemMessage(true)
            this.data = data
            text = data.itemName.toString()
            generatedId = messageId
            type = 102
            this.messageId = messageId.hashCode().toLong()
            shopId = data.shopId
            itemId = msgUnder.itemId
            pchatId = msgUnder.pchatId
            convId = msgUnder.convId
            bizId = msgUnder.bizId
            time = msgUnder.time
            // Links the banner back to the message it was derived from.
            msgBelowId = msgUnder.messageId
            sendStatus = if (msgUnder.isRemote) {
                3
            } else {
                msgUnder.sendStatus
            }
        }

        return msgSys
    }

    /**
     * Does nothing when shouldFetch is false. Only product and offer messages are queued, and only
     * if the item is neither in the repository nor already in the session's fetched ids; the set
     * drops repeated shop/item pairs.
     */
    fun addItemToFetch(intentionDataToFetch: IntentionDataToFetch, shouldFetch: Boolean, chatMessage: ChatMessage) {
        if (!shouldFetch) return

        if (chatMessage is ChatProductMessage || chatMessage is ChatOfferMessage) {
            if (!itemComponent.hasProduct(chatMessage.itemId) && !chatSessionCache.fetchedItemIds.contains(chatMessage.itemId)) {
                intentionDataToFetch.shopItemsToFetch.add(ShopItemToFetch(chatMessage.shopId, chatMessage.itemId))
            }
        }
    }

    /**
     * The id is derived from refMessage.generatedId, so rebuilding for the same reference gives
     * the same id. Only the system flag, data, id, type and time are set.
     */
    fun createBlackListMessage(refMessage: ChatMessage): ChatMessage {
        val blackListMsg = ChatMessage()
        blackListMsg.apply {
            setSystemMessage(true)
            data = "BLACK_LIST"
            generatedId = "black_list_${refMessage.generatedId}"
            type = 100
            time = refMessage.time
        }
        return blackListMsg
    }

    /**
     * Returns a card only when msgBelow's intention differs from curMsg's. For example, three
     * consecutive messages about the same item produce nothing at the second and third comparison.
     */
    fun buildIntention(curMsg: ChatMessage, msgBelow: ChatMessage, messageId: String? = null): IntentionMessage? {
        if (!msgBelow.hasSameIntention(curMsg))
            return buildIntentionMessage(msgBelow, messageId)

        return null
    }

    /**
     * Deleted messages yield null. The item intention is checked first, so a message flagged as
     * both becomes a product banner. Without messageId, the ids fall back to "product_" or
     * "order_" plus generatedId. An item key is attached only when shopId and itemId are both
     * positive. An order key needs only orderId greater than 0.
     */
    fun buildIntentionMessage(msg: ChatMessage, messageId: String?): IntentionMessage? =
        msg.takeIf { !it.isDeleted }?.let {
            when {
                it.isItemIntention -> IntentionMessage(
                        chatMessage = if (messageId == null) createProductMessage(it, "product_${it.generatedId}")
                                      else createProductMessage(it, messageId),
                        shopItemToFetch = ShopItemToFetch(it.shopId, it.itemId).takeIf { _ -> it.shopId > 0 && it.itemId > 0 }
                )
                it.isOrderIntention -> IntentionMessage(
                        chatMessage = if (messageId == null) createOrderMessage(it, "order_${it.generatedId}")
                                      else createOrderMessage(it, messageId),
                        shopOrderToFetch = if (it.orderId > 0) ShopOrderToFetch(it.shopId, it.orderId) else null
                )
                else -> null
            }
        }

    /**
     * Messages of types 2, 3, 4, 5 and 17 are hidden; every other type is shown.
     */
    fun shouldShowMessage(message: ChatMessage): Boolean {
        return message.type != 3 &&
                message.type != 4 &&
                message.type != 5 &&
                message.type != 2 &&
                message.type != 17
    }

    /**
     * Accumulates keys across many buildIntentionMessage results so they can be loaded in one
     * pass. Because ShopItemToFetch is a data class, equal shop/item pairs are stored once.
     */
    open class IntentionDataToFetch {
        val shopItemsToFetch = mutableSetOf<ShopItemToFetch>()
        val ordersToFetch = mutableSetOf<ShopOrderToFetch>()

        fun collect(intentionMessage: IntentionMessage) {
            intentionMessage.shopItemToFetch?.let { shopItemsToFetch.add(it) }
            intentionMessage.shopOrderToFetch?.let { ordersToFetch.add(it) }
        }

        /**
         * Skips the call when no orders were collected. It is open so subclasses can change how
         * orders are loaded.
         */
        open fun fetchOrders(getOrderBatchInteractor: GetOrderBatchInteractor) {
            if (ordersToFetch.isNotEmpty()) {
                getOrderBatchInteractor.fetchOrders(
                        ordersToFetch.toList(),
                        null,
                        true,
                        null
                )
            }
        }
    }

    /**
     * Items are converted to (shopId, itemId) pairs and sent first, then orders. Each step is
     * skipped when its set is empty.
     */
    fun fetchIntentionData(intentionDataToFetch: IntentionDataToFetch) = with(intentionDataToFetch) {
        with(getItemBatchInteractor) {
            if (shopItemsToFetch.isNotEmpty()) {
                fetchItemsInBatches(
                        shopItemsToFetch.map { Pair(it.shopId, it.itemId) },
                        true
                )
            }
        }
        fetchOrders(getOrderBatchInteractor)
    }

    data class ShopItemToFetch(val shopId: Long, val itemId: Long)

    /**
     * Carries the built card plus at most the keys set by buildIntentionMessage: an item key for
     * product banners and an order key for order cards.
     */
    data class IntentionMessage(val chatMessage: ChatMessage, val shopItemToFetch: ShopItemToFetch? = null, val shopOrderToFetch: ShopOrderToFetch? = null)
}
