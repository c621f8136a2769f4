/*
 * Presenter for OfferHistoryView. It loads offers from the database into the view's adapter and
 * keeps an OfferHistoryEventBinder registered across its lifecycle: fully from attach until
 * destroy, and for UI delivery only between resume and pause. shopId and tabType start at zero and
 * are set by the view before the first load.
 */
package com.dalveren.android.pluginchat.ui.offer.history

import com.dalveren.android.pluginchat.domain.interactor.offer.GetOfferListFromDBInteractor
import com.dalveren.android.pluginchat.domain.interactor.offer.GetOfferListFromServerInteractor
import com.dalveren.android.pluginchat.helper.ChatNavigator
import com.dalveren.android.pluginchat.ui.base.WeakPresenter
import com.dalveren.android.pluginchat.ui.common.LoadMoreScrollListener
import kotlinx.coroutines.launch

internal class OfferListPresenter(
    val navigator: ChatNavigator,
    val getOfferListFromDBInteractor: GetOfferListFromDBInteractor,
    val getOfferListFromServerInteractor: GetOfferListFromServerInteractor
) : WeakPresenter<OfferHistoryView>(),
    LoadMoreScrollListener.OnLoadMoreListener {

    val eventBus = OfferHistoryEventBinder(this)
    var shopId = 0L
    var tabType = 0
    override fun onAttach() {
        eventBus.register()
    }

    override fun onResume() {
        eventBus.registerUI()
    }

    override fun onPause() {
        eventBus.unregisterUI()
    }

    /**
     * The page number is ignored, and every scroll-triggered load asks the interactor with
     * isLoadMore true.
     */
    override fun onLoadMore(page: Int) {
        loadOfferListFromDB(true)
    }

    fun loadOfferListFromDB(isLoadMore: Boolean) {
        scope.launch {
            val response = getOfferListFromDBInteractor.execute(shopId, isLoadMore)

            // If the view is gone, the adapter lookup yields null and the fetched list is
            // discarded.
            view?.adapter?.also {
                val list = response.offerList
                // The whole item list is replaced rather than appended to, so the rows shown are
                // exactly those in this response.
                it.items = list
                it.notifyDataSetChanged()
            }
        }
    }

    override fun onDestroy() {
        eventBus.unregister()
    }
}
