package com.dalveren.android.pluginchat.helper.eventbus

import com.dalveren.app.util.EventBus.Dispatcher

/**
 * The chat plug-in's data bus. Interactors fill a named dispatcher of [events] and send it; the
 * dispatcher posts its event name with the payload on the appkit network bus, where the product
 * and offer screens' listeners are registered.
 */
class EventBus {

    private val events = Events()

    fun events(): Events = events

    /** One dispatcher per data event, under the event name its listeners register. */
    class Events {
        val recentItemSyncedEvent = Dispatcher("CPL_CMD_GET_RECENT_ITEMS_SUCCESS")
        val chatItemEvent = Dispatcher("CPL_CMD_GET_CHAT_ITEMS_SUCCUSS")
        val chatItemListEvent = Dispatcher("CPL_CHAT_ITEM_BY_USER_LIST_LOCAL_LOAD")
        val offerItemListLoadedEvent = Dispatcher("CPL_ITEM_BY_SHOP_LIST_LOCAL_LOAD")
        val itemsByIdListLoadedEvent = Dispatcher("CPL_ITEM_BY_ID_LIST_LOCAL_LOAD")
        val itemListEventPayload = Dispatcher("CPL_ITEM_BY_TYPE_LIST_LOCAL_LOAD")
        val itemListRefreshEvent = Dispatcher("CPL_ITEM_BY_SHOP_LIST_SAVED")
        val itemListEmptyEvent = Dispatcher("CPL_ITEM_BY_TYPE_LIST_SAVED")
        val searchItemResultEvent = Dispatcher("CPL_ON_SEARCH_PRODUCT_IN_SHOP_RESULT")
        /** A batch of items was loaded (some new) or came back empty: the lists reload either way. */
        val productsCountEventPayload = Dispatcher("CPL_BATCH_ITEM_LOAD")
        val productsDecimalEventPayload = Dispatcher("CPL_BATCH_ITEM_LOAD")
    }
}
