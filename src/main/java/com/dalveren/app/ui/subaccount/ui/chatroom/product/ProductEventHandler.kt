/*
 * Connects bus events to ProductListPresenter: network-bus events carry item loads and search
 * results, and UI-bus events carry search text and check changes. Results are matched to this
 * presenter by shopId, by presenter hashCode, or by requestId. A search runs as search text, then
 * presenter.search, then a delayed SearchTask, then searchResultListener filling productItems,
 * then fetchItems(true), then idItemsListener showing the items. The listeners are kept in fields
 * so that unregister removes the same instances that register added.
 */
package com.dalveren.app.ui.subaccount.ui.chatroom.product

import com.ixtefen.android.appkit.eventbus.EventBus
import com.ixtefen.android.appkit.eventbus.EventHandler
import com.ixtefen.android.appkit.eventbus.EventListener
import com.ixtefen.android.appkit.eventbus.EventListener2
import com.dalveren.app.ui.subaccount.domain.chatroom.tobuyer.GetItemListByShopInteractor
import com.dalveren.app.ui.subaccount.domain.chatroom.tobuyer.GetItemsByIdListInteractor
import com.dalveren.plugins.chatinterface.Result2
import com.dalveren.plugins.chatinterface.product.api.ProductListResponse
import kotlin.math.min

class ProductEventHandler(
        val presenter: ProductListPresenter
) : EventHandler {

    val shopItemsListener = EventListener { event ->
        val result = event.data as GetItemListByShopInteractor.GetItemListResult
        if (result.shopId == presenter.shopId) {
            // Shows at most offset + 20 items; for example, with offset 40 and 100 loaded items
            // the first 60 are shown, and with 30 loaded items all 30 are shown.
            val list = ArrayList(result.productList).subList(0, min(presenter.offset + 20, result.productList.size))
            presenter.data.showProducts(list)
            // For example, with totalCount 61 and 60 items shown, load-more is started; for any
            // other pair it is stopped.
            if (list.size + 1 == presenter.totalCount) {
                presenter.data.startLoadMore()
            } else {
                presenter.data.stopLoadMore()
            }
        }
    }

    val idItemsListener = EventListener { event ->
        val result = event.data as GetItemsByIdListInteractor.GetItemsByIdListResult
        // Matches the hashCode() value that fetchItems sends with the request, so results meant
        // for another presenter are ignored.
        if (result.presenterId == presenter.hashCode()) {
            val list = ArrayList(result.productList)
            presenter.data.showProducts(list)

            if (list.size + 1 == presenter.totalCount) {
                presenter.data.startLoadMore()
            } else {
                presenter.data.stopLoadMore()
            }
        }
    }

    val itemTypeSavedListener = EventListener { presenter.fetchItems(false) }

    /**
     * Both changed and done text start a search; search() trims and lowercases the keyword and
     * resets offset to 0.
     */
    val searchTextChangedListener = EventListener { event ->
        val keyword = event.data as String
        presenter.search(keyword)
    }

    /**
     * The empty keyword makes isSearchMode false, so the next fetchItems loads by shop again.
     */
    val searchTextCancelledListener = EventListener { presenter.search("") }

    val searchTextDoneListener = EventListener { event ->
        val keyword = event.data as String
        presenter.search(keyword)
    }


    val searchResultListener = EventListener { event ->
        val result = event.data as Result2<ProductListResponse>
        // Failed results, and responses whose requestId is not the latest one set by SearchTask,
        // are dropped.
        if (result is Result2.Success && result.data.requestId == presenter.requestId) {
            val offset = result.data.offset
            // A first page or a page out of sequence replaces the current results
            if (offset != presenter.offset || offset == 0) {
                presenter.productItems.clear()
                presenter.productItems.addAll(result.data.items)
            } else {
                // Appends a follow-up page; for example, after onLoadMore raises offset to 20, a
                // response with offset 20 is added after the first 20 items.
                presenter.productItems.addAll(result.data.items)
            }

            // While a keyword is set, this asks for item details by the ids now in productItems.
            presenter.fetchItems(true)
        }
    }

    val productCheckListener = EventListener { presenter.data.updateSendButton() }

    val batchLoadListener = EventListener2 { presenter.fetchItems(false) }

    /**
     * The five network-bus events here are the same ones unregister removes, and each uses the
     * same listener instance.
     */
    override fun register() {
        EventBus.register("SA_ITEM_BY_SHOP_LIST_LOCAL_LOAD", shopItemsListener, EventBus.BusType.NETWORK_BUS)
        EventBus.register("SA_ITEM_BY_ID_LIST_LOCAL_LOAD", idItemsListener, EventBus.BusType.NETWORK_BUS)
        EventBus.register("ITEM_BY_TYPE_LIST_SAVED", itemTypeSavedListener, EventBus.BusType.NETWORK_BUS)
        EventBus.register("ON_SEARCH_PRODUCT_IN_SHOP_RESULT", searchResultListener, EventBus.BusType.NETWORK_BUS)
        EventBus.register("BATCH_ITEM_LOAD", batchLoadListener, EventBus.BusType.NETWORK_BUS)
    }

    /**
     * The four UI-bus events here pair one-to-one with unregisterUI.
     */
    override fun registerUI() {
        EventBus.register("ON_PRODUCT_CHECK_CHANGE", productCheckListener, EventBus.BusType.UI_BUS)
        EventBus.register("SEARCH_TEXT_CHANGED", searchTextChangedListener, EventBus.BusType.UI_BUS)
        EventBus.register("SEARCH_TEXT_CANCELLED", searchTextCancelledListener, EventBus.BusType.UI_BUS)
        EventBus.register("SEARCH_TEXT_DONE", searchTextDoneListener, EventBus.BusType.UI_BUS)
    }

    override fun unregister() {
        EventBus.unregister("SA_ITEM_BY_SHOP_LIST_LOCAL_LOAD", shopItemsListener, EventBus.BusType.NETWORK_BUS)
        EventBus.unregister("SA_ITEM_BY_ID_LIST_LOCAL_LOAD", idItemsListener, EventBus.BusType.NETWORK_BUS)
        EventBus.unregister("ITEM_BY_TYPE_LIST_SAVED", itemTypeSavedListener, EventBus.BusType.NETWORK_BUS)
        EventBus.unregister("ON_SEARCH_PRODUCT_IN_SHOP_RESULT", searchResultListener, EventBus.BusType.NETWORK_BUS)
        EventBus.unregister("BATCH_ITEM_LOAD", batchLoadListener, EventBus.BusType.NETWORK_BUS)
    }

    override fun unregisterUI() {
        EventBus.unregister("ON_PRODUCT_CHECK_CHANGE", productCheckListener, EventBus.BusType.UI_BUS)
        EventBus.unregister("SEARCH_TEXT_CHANGED", searchTextChangedListener, EventBus.BusType.UI_BUS)
        EventBus.unregister("SEARCH_TEXT_CANCELLED", searchTextCancelledListener, EventBus.BusType.UI_BUS)
        EventBus.unregister("SEARCH_TEXT_DONE", searchTextDoneListener, EventBus.BusType.UI_BUS)
    }
}
