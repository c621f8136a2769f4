/*
 * Pages through a shop's offerable items. The view sets shopId and calls fetchOfferItems, and the
 * scroll listener calls onLoadMore to move to the next page. Each fetch runs the by-shop
 * interactor with the current shop and page. Results come back as bus events handled by
 * eventBinder, not as return values.
 */
package com.dalveren.android.pluginchat.ui.offer.make

import com.ixtefen.android.appkit.eventbus.EventHandler
import com.dalveren.android.pluginchat.domain.interactor.product.GetItemListInteractor
import com.dalveren.android.pluginchat.domain.interactor.product.GetOfferItemListByShopInteractor
import com.dalveren.android.pluginchat.domain.interactor.product.GetRecentItemInteractor
import com.dalveren.android.pluginchat.ui.base.BaseLifecycleItem
import com.dalveren.android.pluginchat.ui.common.LoadMoreScrollListener
import com.dalveren.sdk.modules.app.userinfo.SdkUserInfo

class OfferListPresenter(
    user: SdkUserInfo,
    internal val getOfferItemListByShopInteractor: GetOfferItemListByShopInteractor,
    internal val getRecentItemInteractor: GetRecentItemInteractor,
    internal val getItemListInteractor: GetItemListInteractor,
) : BaseLifecycleItem<OfferProductSelectionView>(), LoadMoreScrollListener.OnLoadMoreListener {

    internal val eventBinder: EventHandler = ProductListEventBinder(this)

    /**
     * Stays 0 until OfferProductSelectionView assigns it. Fetch params and the event binder's shop
     * check both read it.
     */
    internal var shopId: Long = 0

    internal var page = 0
    /**
     * Count passed in at the last onLoadMore. The loaded listener compares list size plus one
     * against it.
     */
    internal var totalCount = 0

    override fun onCreate() {
        eventBinder.register()
    }

    override fun onLoadMore(totalCount: Int) {
        // The page advances before the fetch, so the first scroll load after the initial page-0
        // fetch asks for page 1.
        page++

        this.totalCount = totalCount

        fetchOfferItems()
    }

    internal fun fetchOfferItems() {
        getOfferItemListByShopInteractor.execute(GetOfferItemListByShopInteractor.GetOfferItemListByShopParams(shopId, page, true))
    }

    override fun onDestroy() = eventBinder.unregister()
}
