/*
 * Loads an offer and a product item for an offer popup, either from the local DB or from the
 * server, and passes the results to the view. A server offer load does not bind its result
 * directly; on success it reads the offer again through loadOfferFromDB, which stores it in
 * cachedOffer and updates the view. Item loads from either source go through bindItemDetail. All
 * work runs in coroutines launched on the presenter's scope.
 */
package com.dalveren.android.pluginchat.ui.subaccount.offer.popup

import com.dalveren.android.pluginchat.domain.interactor.offer.GetOfferByIdsFromServerInteractor
import com.dalveren.android.pluginchat.domain.interactor.offer.GetOfferFromDBInteractor
import com.dalveren.android.pluginchat.domain.interactor.product.GetItemFromDBInteractor
import com.dalveren.android.pluginchat.domain.interactor.product.GetItemFromServerInteractor
import com.dalveren.android.pluginchat.helper.eventbus.UiEventBus
import com.dalveren.android.pluginchat.ui.base.WeakPresenter
import com.dalveren.plugins.chatinterface.offer.model.VMOffer
import com.dalveren.plugins.chatinterface.product.ItemDetailData
import kotlinx.coroutines.launch

class SAOfferPopupPresenter(
    uiEventBus: UiEventBus,
    private val getItemFromDBInteractor: GetItemFromDBInteractor,
    private val getItemFromServerInteractor: GetItemFromServerInteractor,
    private val getOfferFromDBInteractor: GetOfferFromDBInteractor,
    private val getOfferByIdsFromServerInteractor: GetOfferByIdsFromServerInteractor
) : WeakPresenter<OfferPopupView>() {

    /** The offer last read from the DB; null until one is loaded. */
    var cachedOffer: VMOffer? = null

    fun loadOfferFromDB(offerId: Long) {
        // Offer ids of zero or below are ignored, so there is no DB read and no view update.
        if (offerId > 0) {
            scope.launch {
                // If no offer is found, cachedOffer and the view stay unchanged.
                getOfferFromDBInteractor.execute(offerId).offer?.let { offer ->
                    cachedOffer = offer
                    view?.updateOfferStatus(offer)
                }
            }
        }
    }

    fun bindItemDetail(data: ItemDetailData?, modelId: Long) {
        // A null item skips binding entirely.
        data?.let {
            // Takes the first model detail whose modelId matches, or null if none matches or the
            // list is null. For example, modelId 7 with details for 5 and 7 binds the one for 7.
            val modelDetail = it.modelDetails?.firstOrNull { it.modelId == modelId }
            view?.bindProduct(it, modelDetail)
        }
    }

    fun loadItemFromDB(shopId: Long, itemId: Long, modelId: Long) {
        scope.launch {
            val result = getItemFromDBInteractor.fetchItem(shopId, itemId)
            bindItemDetail(result.item, modelId)
        }
    }

    fun loadItemFromServer(shopId: Long, itemId: Long, modelId: Long) {
        scope.launch {
            val result = getItemFromServerInteractor.fetchItem(shopId, itemId)
            // Only a success result is bound; any other result is dropped without a view update.
            when (result) {
                is GetItemFromServerInteractor.ServerItemResult.ServerItemSuccess -> {
                    bindItemDetail(result.item, modelId)
                }
                else -> {}
            }
        }
    }

    fun loadOfferFromServer(shopId: Long, offerId: Long) {
        scope.launch {
            // Asks for just this one offer, then reads it back through loadOfferFromDB, which also
            // applies the positive-id check.
            val result = getOfferByIdsFromServerInteractor.execute(shopId, listOf(offerId))
            if (result.isSuccess) {
                loadOfferFromDB(offerId)
            }
        }
    }
}
