/*
 * Listens on the network bus for product-list events and pushes their results into the
 * MyShopPresenter's list view. Two local-load listeners write straight into the adapter and then
 * either stop or re-arm load-more paging. The search listener rebuilds or extends presenter.items
 * and then reloads. The saved and batch events only trigger presenter.loadItems(false). register
 * and unregister must be called in pairs, because they use the same listener instances.
 */
package com.dalveren.android.pluginchat.ui.product.myshop

import android.util.Pair
import com.ixtefen.android.appkit.eventbus.EventBus
import com.ixtefen.android.appkit.eventbus.EventBus.BusType
import com.ixtefen.android.appkit.eventbus.EventHandler
import com.ixtefen.android.appkit.eventbus.EventListener2
import com.dalveren.plugins.chatinterface.Result2
import com.dalveren.plugins.chatinterface.product.ItemDetailData
import com.dalveren.plugins.chatinterface.product.api.ProductListResponse
import kotlin.math.min

class MyShopEventSubscriber(private val presenter: MyShopPresenter) : EventHandler {
    /**
     * Each of these handlers assumes presenter.item is already set and throws NullPointerException
     * if it is not.
     */
    private val cplItemByTypeLoadListener = EventListener2 { busEvent ->
        val itemList = busEvent.data as List<ItemDetailData>
        // The list shows every page loaded so far. With offset 20 and LIMIT 20, a 55-item list
        // shows its first 40 items, while a 30-item list shows all 30.
        val data: MutableList<ItemDetailData> = ArrayList(itemList).subList(0, min(presenter.offset + LIMIT, itemList.size))
        presenter.item!!.adapter.items = data
        presenter.item!!.adapter.notifyDataSetChanged()

        // Loading stops when the shown count is exactly one below totalCount. Any other count
        // re-arms the helper for the next page.
        if (data.size + 1 == presenter.totalCount) {
            presenter.item!!.loadMoreHelper.hideLoading()
        } else {
            presenter.item!!.loadMoreHelper.reset()
        }
    }

    private val cplItemByIdLoadListener = EventListener2 { busEvent ->
        val pair = busEvent.data as Pair<Int?, List<ItemDetailData>>
        // Only results tagged with this presenter's hashCode are applied, so other presenters'
        // loads are ignored.
        if (presenter.hashCode() == pair.first) {
            val items = pair.second.toMutableList()
            presenter.item!!.adapter.items = items
            presenter.item!!.adapter.notifyDataSetChanged()

            if (items.size + 1 == presenter.totalCount) {
                presenter.item!!.loadMoreHelper.hideLoading()
            } else {
                presenter.item!!.loadMoreHelper.reset()
            }
        }
    }

    private val cplItemSavedListener = EventListener2 {
        presenter.loadItems(false)
    }

    private val cplSearchResultListener = EventListener2 { busEvent ->
        when (val result = busEvent.data) {
            is Result2.Success<*> -> {
                val response = result.data as ProductListResponse
                // Responses for an older requestId are dropped.
                if (response.requestId == presenter.requestId) {
                    // A first page (offset 0), or a page whose offset differs from the
                    // presenter's, replaces the list. A page matching a nonzero presenter offset
                    // is appended instead. Failed results are ignored.
                    if (response.offset != presenter.offset || response.offset == 0) {
                        presenter.items.clear()
                        presenter.items.addAll(response.items)
                    } else {
                        presenter.items.addAll(response.items)
                    }
                    presenter.loadItems(true)
                }
            }
        }
    }

    private val cplBatchLoadListener = EventListener2 {
        presenter.loadItems(false)
    }

    override fun register() {
        EventBus.register("CPL_ITEM_BY_TYPE_LIST_LOCAL_LOAD", cplItemByTypeLoadListener, BusType.NETWORK_BUS)
        EventBus.register("CPL_ITEM_BY_ID_LIST_LOCAL_LOAD", cplItemByIdLoadListener, BusType.NETWORK_BUS)
        EventBus.register("CPL_ITEM_BY_TYPE_LIST_SAVED", cplItemSavedListener, BusType.NETWORK_BUS)
        EventBus.register("CPL_ON_SEARCH_PRODUCT_IN_SHOP_RESULT", cplSearchResultListener, BusType.NETWORK_BUS)
        EventBus.register("CPL_BATCH_ITEM_LOAD", cplBatchLoadListener, BusType.NETWORK_BUS)
    }

    override fun unregister() {
        EventBus.unregister("CPL_ITEM_BY_TYPE_LIST_LOCAL_LOAD", cplItemByTypeLoadListener, BusType.NETWORK_BUS)
        EventBus.unregister("CPL_ITEM_BY_ID_LIST_LOCAL_LOAD", cplItemByIdLoadListener, BusType.NETWORK_BUS)
        EventBus.unregister("CPL_ITEM_BY_TYPE_LIST_SAVED", cplItemSavedListener, BusType.NETWORK_BUS)
        EventBus.unregister("CPL_ON_SEARCH_PRODUCT_IN_SHOP_RESULT", cplSearchResultListener, BusType.NETWORK_BUS)
        EventBus.unregister("CPL_BATCH_ITEM_LOAD", cplBatchLoadListener, BusType.NETWORK_BUS)
    }

    override fun registerUI() {
    }

    override fun unregisterUI() {
    }

    private companion object {
        const val LIMIT = 20
    }
}
