/*
 * Loads offers from the database into the view's adapter and reports the count to the hosting
 * activity. Its bus registrar's network listeners live from onAttach to onDestroy, and the
 * item-click listener lives from onResume to onPause.
 */
package com.dalveren.android.pluginchat.ui.subaccount.offer

import com.ixtefen.android.appkit.eventbus.EventHandler
import com.dalveren.android.pluginchat.domain.interactor.offer.GetOfferListFromDBInteractor
import com.dalveren.android.pluginchat.domain.interactor.offer.GetOfferListFromServerInteractor
import com.dalveren.android.pluginchat.ui.base.WeakPresenter
import kotlinx.coroutines.launch

class SAOfferListPresenter(
        val getOfferListFromDBInteractor: GetOfferListFromDBInteractor,
        val getOfferListFromServerInteractor: GetOfferListFromServerInteractor
) : WeakPresenter<OfferSelectionView>() {
    var userId = 0L
    var shopId = 0L
    val busRegistrar: EventHandler = OfferBusRegistrar(this)

    override fun onResume() {
        busRegistrar.registerUI()
    }

    override fun onPause() {
        busRegistrar.unregisterUI()
    }

    override fun onAttach() {
        busRegistrar.register()
    }

    /**
     * fromBatch is passed through to the DB interactor: bus listeners pass false, and the server
     * job passes true.
     */
    fun loadOfferListFromDB(fromBatch: Boolean) {
        scope.launch {
            val result = getOfferListFromDBInteractor.execute(shopId, userId, fromBatch)
            // The view may be gone by the time the query returns, so each use is null-checked.
            view?.run {
                adapter.items.let {
                    // Adapter items are replaced wholesale, then the whole list is redrawn.
                    it.clear()
                    it.addAll(result.offerList)
                }
                adapter.notifyDataSetChanged()
                offerList.viewTreeObserver.addOnGlobalLayoutListener(OfferPopupLayoutListener(this))
            }

            view?.also {
                val offerCount = result.offerList.size
                (it.context as? SAOfferListActivity)?.let { activity ->
                    activity.offerTotalCount = offerCount
                    // Storing the count first lets trackViewEvent log the page view, which happens
                    // only once per launch.
                    activity.trackViewEvent()
                }
            }
        }
    }


    override fun onDestroy() {
        busRegistrar.unregister()
    }
}
