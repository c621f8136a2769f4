/*
 * Shows one shop's products in pages of 20, in two modes: plain paged listing, or text search with
 * a delay before each query. Lifecycle callbacks register the event subscriber, which is built
 * with this presenter and so can reach its fields. Scrolling calls onLoadMore, which moves offset
 * on by 20. It then either runs the search at once or asks getItemListInteractor for the next
 * page. Text edits go through scheduleSearch, which posts a SearchRunnable on the view after 500
 * ms and cancels any older one still waiting, so only the latest query reaches
 * searchItemInteractor.
 */
package com.dalveren.android.pluginchat.ui.product.myshop

import com.ixtefen.android.appkit.eventbus.EventHandler
import com.dalveren.android.pluginchat.domain.interactor.product.GetItemListByTypeInteractor
import com.dalveren.android.pluginchat.domain.interactor.product.GetItemListInteractor
import com.dalveren.android.pluginchat.domain.interactor.product.GetItemsByIdListInteractor
import com.dalveren.android.pluginchat.domain.interactor.product.SearchItemInteractor
import com.dalveren.android.pluginchat.ui.base.BaseLifecycleItem
import com.dalveren.android.pluginchat.ui.common.LoadMoreScrollListener
import com.dalveren.ar.R
import com.dalveren.plugins.chatinterface.product.ProductSnapshotKey
import com.dalveren.sdk.modules.app.userinfo.SdkUserInfo

class MyShopPresenter(
    user: SdkUserInfo,
    private val getItemListByTypeInteractor: GetItemListByTypeInteractor,
    private val getItemListInteractor: GetItemListInteractor,
    private val searchItemInteractor: SearchItemInteractor,
    private val getItemsByIdListInteractor: GetItemsByIdListInteractor
) : BaseLifecycleItem<MyShopListView>(), LoadMoreScrollListener.OnLoadMoreListener {
    /**
     * register and unregister pair with onCreate and onDestroy, and registerUI and unregisterUI
     * pair with onStart and onStop, so each hook must keep its partner.
     */
    val eventHandler: EventHandler = MyShopEventSubscriber(this)
    /**
     * When search text is set, loadItems sends a copy of this list to be looked up by id.
     */
    var items = mutableListOf<ProductSnapshotKey>()
    /**
     * A pending instance is replaced rather than reused, because the old one may still be queued
     * on the view and must see cancelled set to true.
     */
    private var searchRunnable = SearchRunnable()
    /**
     * After three loads offset is 60, so the next fetch or search asks for items 60 to 79.
     */
    var offset: Int = 0
    var totalCount: Int = 0
    private val userId = user.shopId
    var searchText: String? = null
    var requestId: String? = null

    override fun onStart() {
        eventHandler.registerUI()
    }

    override fun onStop() {
        eventHandler.unregisterUI()
    }

    override fun onCreate() {
        eventHandler.register()
    }

    override fun onLoadMore(totalCount: Int) {
        this.totalCount = totalCount
        // A queued search has not moved offset yet, so returning here keeps offset where it is for
        // that search.
        if (!this.searchText.isNullOrEmpty() && searchRunnable.pending) {
            // The queued search has not run yet and will request the first page itself.
            return
        }
        // The step of 20 matches the page size passed in fetchItemList and SearchRunnable.
        offset += 20
        if (!this.searchText.isNullOrEmpty()) {
            searchRunnable.pending = true
            searchRunnable.cancelled = false
            // Here the runnable runs at once on the calling thread instead of being posted, and it
            // clears pending itself.
            searchRunnable.run()
        } else {
            fetchItemList(offset, false)
        }
    }

    internal inner class SearchRunnable : Runnable {
        var pending = false
        var cancelled = false
        /**
         * offset and searchText are read when run executes, not when it is queued, so edits made
         * during the delay are used; a null searchText is sent as an empty string.
         */
        override fun run() {
            if (!cancelled) {
                requestId = searchItemInteractor.searchItems(userId, offset, 20, searchText ?: "")
            }
            // pending is cleared even for a cancelled run, so a later call does not treat it as
            // still waiting.
            pending = false
        }
    }

    internal fun scheduleSearch() {
        if (searchRunnable.pending) {
            // cancel previous action
            searchRunnable.cancelled = true
            // replace with a new runnable
            searchRunnable = SearchRunnable()
        }
        // pending the next action
        searchRunnable.pending = true
        // This throws if no view is attached; a quick series of calls leaves only the last
        // runnable live.
        item!!.postDelayed(searchRunnable, 500L)
    }

    internal fun loadItems(withLoadRemote: Boolean) {
        val view = item!!
        if (!view.presenter.searchText.isNullOrEmpty()) {
            view.label.setText(R.string.sp_search_product_not_found)
        } else {
            view.label.setText(R.string.sp_no_product_yet)
        }
        // With no search text the list is loaded by type; otherwise the current items are looked
        // up again by id, with a copy so later edits to items don't change the request.
        if (searchText.isNullOrEmpty()) {
            getItemListByTypeInteractor.execute(GetItemListByTypeInteractor.ItemListByTypeParams)
        } else {
            getItemsByIdListInteractor.execute(GetItemsByIdListInteractor.GetItemsByIdListParams(hashCode(), ArrayList(items), withLoadRemote))
        }
    }

    fun fetchItemList(offset: Int, fromNetwork: Boolean) {
        // The limit of 20 must stay equal to the step used in onLoadMore.
        getItemListInteractor.execute(GetItemListInteractor.GetItemListParams(userId, 20, offset, true, false, 4, fromNetwork))
    }

    override fun onDestroy() {
        eventHandler.unregister()
    }
}
