/*
 * Connects the presenter to four network-bus events. A local load of a shop's item list fills the
 * view's adapter and updates load-more state. Recent-items success, batch item load and a saved
 * list for the current shop each trigger a new offer-list fetch. register and unregister use the
 * same names, listeners and bus type, so every registration is matched on unregister.
 */
package com.dalveren.android.pluginchat.ui.offer.make

import android.util.Pair
import com.ixtefen.android.appkit.eventbus.BusEvent
import com.ixtefen.android.appkit.eventbus.EventBus
import com.ixtefen.android.appkit.eventbus.EventListener2
import com.ixtefen.android.appkit.eventbus.EventHandler
import com.ixtefen.android.appkit.eventbus.EventListener
import com.dalveren.plugins.chatinterface.product.ItemDetailData

class ProductListEventBinder(private val presenter: OfferListPresenter) : EventHandler {

    private val loadedListener = object : EventListener {
        override fun onEvent(event: BusEvent) {
            // Only the Pair type is checked at runtime; the types of its elements are not.
            val data = event.data as Pair<Long?, List<ItemDetailData>>
            // Loads for other shops are ignored, because the event name is the same for every
            // shop.
            if (data.first == presenter.shopId) {
                // toList makes a copy, so later changes to the event's list do not reach the
                // adapter.
                val list = data.second.toList()
                val totalCount = presenter.totalCount
                // item is set by the view's init. An event that arrives before then throws here
                // through !!.
                presenter.item!!.apply {
                    if (!sellerDisabled) {
                        adapter.items = list
                        adapter.notifyDataSetChanged()
                    }
                    // Paging stops once list size plus one equals the count from the last
                    // onLoadMore. For example, 20 items with totalCount 21 calls hideLoading; any
                    // other pair calls reset.
                    if (list.size + 1 == totalCount) {
                        loadMoreHelper.hideLoading()
                    } else {
                        loadMoreHelper.reset()
                    }
                }
            }
        }
    }

    private val recentItemsListener = object : EventListener2 {
        override fun onEvent(event: BusEvent) {
            presenter.fetchOfferItems()
        }
    }

    private val savedListener = object : EventListener {
        override fun onEvent(event: BusEvent) {
            // The cast requires a Long payload. A different shop id skips the refetch.
            if (presenter.shopId == event.data as Long) {
                presenter.fetchOfferItems()
            }
        }
    }

    private val batchLoadListener = object : EventListener2 {
        override fun onEvent(event: BusEvent) = presenter.fetchOfferItems()
    }

    override fun register() {
        EventBus.register("CPL_ITEM_BY_SHOP_LIST_LOCAL_LOAD", loadedListener, EventBus.BusType.NETWORK_BUS)
        EventBus.register("CPL_CMD_GET_RECENT_ITEMS_SUCCESS", recentItemsListener, EventBus.BusType.NETWORK_BUS)
        EventBus.register("CPL_ITEM_BY_SHOP_LIST_SAVED", savedListener, EventBus.BusType.NETWORK_BUS)
        EventBus.register("CPL_BATCH_ITEM_LOAD", batchLoadListener, EventBus.BusType.NETWORK_BUS)
    }

    /**
     * No UI-scoped events are used, so both UI hooks are empty.
     */
    override fun registerUI() {}
    override fun unregisterUI() {}

    override fun unregister() {
        EventBus.unregister("CPL_ITEM_BY_SHOP_LIST_LOCAL_LOAD", loadedListener, EventBus.BusType.NETWORK_BUS)
        EventBus.unregister("CPL_CMD_GET_RECENT_ITEMS_SUCCESS", recentItemsListener, EventBus.BusType.NETWORK_BUS)
        EventBus.unregister("CPL_ITEM_BY_SHOP_LIST_SAVED", savedListener, EventBus.BusType.NETWORK_BUS)
        EventBus.unregister("CPL_BATCH_ITEM_LOAD", batchLoadListener, EventBus.BusType.NETWORK_BUS)
    }
}
