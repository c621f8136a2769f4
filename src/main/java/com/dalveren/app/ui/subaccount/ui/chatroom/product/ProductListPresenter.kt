/*
 * Holds the paging and search state for the product list: shopId, offset in steps of 20,
 * totalCount, keyword and the latest search requestId. Browsing posts shop item requests, while
 * searching goes through a SearchTask that the view runs after a delay, and the results come back
 * through ProductEventHandler. The handler calls fetchItems, which picks the shop path or the
 * id-list path depending on whether a keyword is set. search() replaces a task that is still
 * pending, so only the newest keyword is sent.
 */
package com.dalveren.app.ui.subaccount.ui.chatroom.product

import android.text.TextUtils
import com.ixtefen.android.appkit.eventbus.EventHandler
import com.dalveren.app.domain.interactor.chat.GetItemListInteractor
import com.dalveren.app.domain.interactor.chat.ItemSearchInteractor
import com.dalveren.app.network.RequestId
import com.dalveren.app.ui.base.ScreenPresenter
import com.dalveren.app.ui.common.LoadMoreScrollListener
import com.dalveren.app.ui.subaccount.domain.chatroom.tobuyer.GetItemListByShopInteractor
import com.dalveren.app.ui.subaccount.domain.chatroom.tobuyer.GetItemsByIdListInteractor
import com.dalveren.plugins.chatinterface.product.ProductSnapshotKey
import java.util.Locale

class ProductListPresenter(
        val getItemListByShopInteractor: GetItemListByShopInteractor,
        val getItemsByIdListInteractor: GetItemsByIdListInteractor,
        val getItemListInteractor: GetItemListInteractor,
        val searchItemInteractor: ItemSearchInteractor
) : ScreenPresenter<ProductListView>(), LoadMoreScrollListener.OnLoadMoreListener {

    var shopId: Long = 0
    var offset: Int = 0
    var totalCount: Int = 0
    var keyword: String? = null
    var requestId: String? = null
    /**
     * A keyword of only whitespace never counts as a search, since search() trims it down to
     * empty.
     */
    val isSearchMode: Boolean get() = !TextUtils.isEmpty(keyword)
    val eventHandler: EventHandler = ProductEventHandler(this)
    var productItems: MutableList<ProductSnapshotKey> = ArrayList()
    var searchTask = SearchTask()

    /**
     * The offset moves forward by one page before the request; in search mode the task runs at
     * once rather than through runDelayed.
     */
    override fun onLoadMore(totalCount: Int) {
        offset += 20
        this.totalCount = totalCount

        if (isSearchMode) {
            // Resetting the flags lets a task that has finished or been cancelled run again.
            searchTask.apply {
                running = true
                cancelled = false
            }.run()
        } else {
            fetchItemList(shopId, offset)
        }
    }

    override fun onStart() {
        eventHandler.unregister()
    }

    override fun onResume() {
        eventHandler.unregisterUI()
    }

    override fun onStop() {
        eventHandler.register()
    }

    override fun onPause() {
        eventHandler.registerUI()
    }

    fun fetchItems(isSearch: Boolean) {
        data.updateEmptyText()
        if (TextUtils.isEmpty(keyword)) {
            getItemListByShopInteractor.post2(GetItemListByShopInteractor.GetItemListParams(shopId))
        } else {
            // The request is tagged with hashCode() so that idItemsListener can match it, and
            // productItems is copied so later edits do not change this request.
            getItemsByIdListInteractor.post2(GetItemsByIdListInteractor.GetItemsByIdListParams(hashCode(), ArrayList(productItems), isSearch))
        }
    }

    fun search(keyword: String) {
        offset = 0
        data.resetLoadMore()
        // Trims characters up to a space and lowercases the text; for example, "  Shoes " becomes
        // "shoes".
        this.keyword = keyword.trim { it <= ' ' }.lowercase(Locale.getDefault())
        // A pending search is cancelled and replaced by a fresh task
        if (searchTask.running) {
            // The cancelled flag makes the old task, when it runs, skip posting and only clear
            // running.
            searchTask.cancelled = true
            searchTask = SearchTask()
        }

        searchTask.running = true
        data.runDelayed(searchTask)
    }

    fun fetchItemList(shopId: Long, offSet: Int) {
        // Asks for a page of 20 starting at offSet.
        val params = GetItemListInteractor.GetItemListParams(shopId, 20, offSet, true, false,
                4, false)
        getItemListInteractor.post2(params)
    }

    inner class SearchTask : Runnable {
        var running = false
        var cancelled = false

        override fun run() {
            if (!cancelled) {
                // A new id is made on each run and stored in requestId, so searchResultListener
                // accepts only the response to the latest run.
                val newRequestId = RequestId().valueString
                val params = ItemSearchInteractor.SearchItemParams(offset,
                        20, keyword ?: "", shopId.toString(), newRequestId)
                searchItemInteractor.post(params)
                requestId = newRequestId
            }
            // Cleared whether or not the task was cancelled, so search() does not replace a task
            // that has already run.
            running = false
        }
    }

}
