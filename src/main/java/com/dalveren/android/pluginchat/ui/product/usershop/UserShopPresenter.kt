/*
 * Drives the shop item list. With no keyword it pages through the shop's items. With a keyword it
 * runs a delayed search whose result ids are then looked up by id. The view and the search
 * listener reset offset and page, and onLoadMore advances them. Replies come back through
 * UserShopEventHandler, which updates itemIds or the adapter and calls loadItems again.
 * SearchRunnable and scheduleSearch delay each search by 500 ms, posted on the view.
 */
package com.dalveren.android.pluginchat.ui.product.usershop

import android.text.TextUtils
import com.dalveren.android.pluginchat.domain.interactor.product.GetItemListInteractor
import com.dalveren.android.pluginchat.domain.interactor.product.GetItemsByIdListInteractor
import com.dalveren.android.pluginchat.domain.interactor.product.GetOfferItemListByShopInteractor
import com.dalveren.android.pluginchat.domain.interactor.product.GetRecentItemInteractor
import com.dalveren.android.pluginchat.domain.interactor.product.SearchItemInteractor
import com.dalveren.android.pluginchat.ui.base.BaseLifecycleItem
import com.dalveren.android.pluginchat.ui.common.LoadMoreScrollListener
import com.dalveren.ar.R
import com.dalveren.plugins.chatinterface.product.ProductSnapshotKey
import com.dalveren.sdk.modules.app.userinfo.SdkUserInfo
import com.ixtefen.android.appkit.eventbus.EventHandler

class UserShopPresenter(user : SdkUserInfo, val shopItemsInteractor: GetOfferItemListByShopInteractor,
                                             val itemListInteractor: GetItemListInteractor,
                                             val searchItemInteractor: SearchItemInteractor,
                                             val itemsByIdInteractor: GetItemsByIdListInteractor,
                                             val recentItemsInteractor : GetRecentItemInteractor) : BaseLifecycleItem<UserShopView>(), LoadMoreScrollListener.OnLoadMoreListener {
    var page = 0
    var totalItems = 0
    var searchKeyword : String? = null
    /**
     * Request id returned by the last searchItems call. Search results with any other requestId
     * are dropped.
     */
    var searchToken : String? = null
    val eventBus : EventHandler = UserShopEventHandler(this)

    var userId : Long = user.userId

    /**
     * Keys from search results, in order. Later pages are appended and first pages replace the
     * list.
     */
    val itemIds = arrayListOf<ProductSnapshotKey>()

    override fun onCreate() {
        eventBus.register()
    }

    override fun onStart() {
        eventBus.registerUI()
    }

    override fun onStop() {
        eventBus.unregisterUI()
    }

    /**
     * Search offset counted in items. Each onLoadMore adds 20, the same count SearchRunnable
     * requests, while page only goes up by one.
     */
    var offset = 0

    override fun onLoadMore(totalItems: Int) {
        this.totalItems = totalItems
        offset += 20
        page += 1
        // With a keyword, the next search runs at once without the 500 ms delay. The second page
        // searches at offset 20.
        if (hasSearchKeyword()) {
            pendingSearch.pending = true
            pendingSearch.cancelled = false
            pendingSearch.run()
        } else {
            loadItems(true)
        }
    }

    /**
     * The label text is chosen first to match whether a search is active. The list itself arrives
     * later through a bus event.
     */
    fun loadItems(fetchRemote : Boolean) {
        item!!.apply {
            if (presenter.hasSearchKeyword()) {
                label.setText(R.string.sp_search_product_not_found)
            } else {
                label.setText(R.string.sp_no_product_yet)
            }
        }

        if (TextUtils.isEmpty(searchKeyword)) {
            // If we don't have any search keyword, then load item list normally
            shopItemsInteractor.execute(GetOfferItemListByShopInteractor.GetOfferItemListByShopParams(userId, page, false))
        }
        else {
            itemsByIdInteractor.execute(GetItemsByIdListInteractor.GetItemsByIdListParams(hashCode(), ArrayList(itemIds), fetchRemote))
        }
    }

    fun hasSearchKeyword() : Boolean {
        return !searchKeyword.isNullOrEmpty()
    }

    override fun onDestroy() {
        eventBus.unregister()
    }

    inner class SearchRunnable : Runnable {
        var pending = false
        var cancelled = false

        override fun run() {
            // A cancelled runnable still fires from postDelayed, but then it only clears pending.
            if (!cancelled) {
                searchToken = searchItemInteractor.searchItems(userId, offset, 20, searchKeyword?:"")
            }
            pending = false
        }
    }

    var pendingSearch = SearchRunnable()
    fun scheduleSearch() {
        // Typing "a" then "ab" within 500 ms cancels the first runnable, so only "ab" is searched.
        if (pendingSearch.pending) {
            pendingSearch.cancelled = true
            pendingSearch = SearchRunnable()
        }
        pendingSearch.pending = true
        item!!.postDelayed(pendingSearch, 500)
    }
}
