/*
 * Listens on the network bus for item lists, search results and reload notices, and feeds them
 * into the presenter's search state and the view's adapter. List events replace the adapter
 * contents. Search results update the presenter's id list and trigger a reload. The other notices
 * just call loadItems. Every list listener reads presenter.item with !!, so those events need the
 * view attached.
 */
package com.dalveren.android.pluginchat.ui.product.usershop

import android.util.Pair
import com.ixtefen.android.appkit.eventbus.BusEvent
import com.ixtefen.android.appkit.eventbus.EventBus
import com.ixtefen.android.appkit.eventbus.EventHandler
import com.ixtefen.android.appkit.eventbus.EventListener
import com.ixtefen.android.appkit.eventbus.EventListener2
import com.dalveren.plugins.chatinterface.Result2
import com.dalveren.plugins.chatinterface.product.ItemDetailData
import com.dalveren.plugins.chatinterface.product.api.ProductListResponse

class UserShopEventHandler(val presenter : UserShopPresenter) : EventHandler {
    /**
     * Shows one shop's items, and drops events for another shop id or with no id.
     */
    val shopItemsListener = object : EventListener2 {
        override fun onEvent(event: BusEvent) {
            val data = event.data as Pair<Long?, Collection<ItemDetailData>>
            val shopId = data.first
            if (shopId == null || shopId != presenter.userId) {
                return
            }

            val items = ArrayList(data.second)
            with(presenter.item!!) {
                adapter.items = items
                adapter.notifyDataSetChanged()
                // With totalItems 21 and 20 received items, hideLoading is called. Any other
                // count, such as 15, resets the helper instead.
                if (items.size + 1 == presenter.totalItems) {
                    loadMoreHelper.hideLoading()
                }
                else {
                    loadMoreHelper.reset()
                }
            }
        }
    }

    /**
     * Accepts only replies tagged with presenter.hashCode(), the token loadItems sends in
     * GetItemsByIdListParams, so lookups started by another presenter are ignored.
     */
    val itemIdsListener = object : EventListener2 {
        override fun onEvent(event: BusEvent) {
            val data = event.data as Pair<Int?, Iterable<ItemDetailData>>
            val token = data.first
            if (token == null || token != presenter.hashCode()) {
                return
            }

            val items = data.second.toList()
            with(presenter.item!!) {
                adapter.items = items
                adapter.notifyDataSetChanged()
                if (items.size + 1 == presenter.totalItems) {
                    loadMoreHelper.hideLoading()
                }
                else {
                    loadMoreHelper.reset()
                }
            }
        }
    }

    /**
     * Reacts to every recent-items success, with no shop filter, and asks for remote data.
     */
    val recentItemsListener = object : EventListener {
        override fun onEvent(event: BusEvent) {
            // Reload the item list once the recent items were fetched
            presenter.loadItems(true)
        }
    }

    val shopItemsSavedListener = object : EventListener2 {
        override fun onEvent(event: BusEvent) {
            // The payload is cast straight to Long, so a null or non-Long payload throws instead
            // of being skipped.
            if (presenter.userId == event.data as Long) {
                presenter.loadItems(true)
            }
        }
    }

    val searchResultListener = object : EventListener2 {
        override fun onEvent(event: BusEvent) {
            val result = event.data as Result2<*>

            // Failure results are ignored, leaving the current list as it is.
            if (result is Result2.Success) {
                val pairResult = result.data as ProductListResponse

                // requestId is compared with the token SearchRunnable stored from searchItems, so
                // answers to superseded searches are discarded.
                if (pairResult.requestId != presenter.searchToken) {
                    return
                }
                // A result at the current offset is appended as the next page. A result at offset
                // 20 while the presenter is at 20 adds to the list. Offset 0, or a mismatched
                // offset, replaces the list.
                if (pairResult.offset == presenter.offset && presenter.offset != 0) {
                    presenter.itemIds.addAll(pairResult.items)
                } else {
                    presenter.itemIds.clear()
                    presenter.itemIds.addAll(pairResult.items)
                }

                // With a keyword set, loadItems sends these ids to the by-id lookup, whose reply
                // reaches itemIdsListener.
                presenter.loadItems(true)
            }
        }
    }

    val batchLoadListener = object : EventListener {
        override fun onEvent(event: BusEvent) {
            // Refreshes with fetchRemote false.
            presenter.loadItems(false)
        }
    }

    /**
     * Registers all six listeners on the network bus. unregister has to pass the same names,
     * listener objects and bus type to detach them.
     */
    override fun register() {
        EventBus.register("CPL_ITEM_BY_SHOP_LIST_LOCAL_LOAD", shopItemsListener, EventBus.BusType.NETWORK_BUS)
        EventBus.register("CPL_ITEM_BY_ID_LIST_LOCAL_LOAD", itemIdsListener, EventBus.BusType.NETWORK_BUS)
        EventBus.register("CPL_CMD_GET_RECENT_ITEMS_SUCCESS", recentItemsListener, EventBus.BusType.NETWORK_BUS)
        EventBus.register("CPL_ITEM_BY_SHOP_LIST_SAVED", shopItemsSavedListener, EventBus.BusType.NETWORK_BUS)
        EventBus.register("CPL_ON_SEARCH_PRODUCT_IN_SHOP_RESULT", searchResultListener, EventBus.BusType.NETWORK_BUS)
        EventBus.register("CPL_BATCH_ITEM_LOAD", batchLoadListener, EventBus.BusType.NETWORK_BUS)
    }

    override fun unregister() {
        EventBus.unregister("CPL_ITEM_BY_SHOP_LIST_LOCAL_LOAD", shopItemsListener, EventBus.BusType.NETWORK_BUS)
        EventBus.unregister("CPL_ITEM_BY_ID_LIST_LOCAL_LOAD", itemIdsListener, EventBus.BusType.NETWORK_BUS)
        EventBus.unregister("CPL_CMD_GET_RECENT_ITEMS_SUCCESS", recentItemsListener, EventBus.BusType.NETWORK_BUS)
        EventBus.unregister("CPL_ITEM_BY_SHOP_LIST_SAVED", shopItemsSavedListener, EventBus.BusType.NETWORK_BUS)
        EventBus.unregister("CPL_ON_SEARCH_PRODUCT_IN_SHOP_RESULT", searchResultListener, EventBus.BusType.NETWORK_BUS)
        EventBus.unregister("CPL_BATCH_ITEM_LOAD", batchLoadListener, EventBus.BusType.NETWORK_BUS)
    }

    override fun registerUI() {
    }

    override fun unregisterUI() {
    }

}
