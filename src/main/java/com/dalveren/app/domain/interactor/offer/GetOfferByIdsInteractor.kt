/*
 * Loads offers by id through OfferManager and stores them locally. fetchOffersByIds turns the
 * numeric ids into strings and posts the params. process calls submitOffer, maps each returned
 * detail to an OfferEntity and saves the batch through the same OfferManager. onResult fires
 * offerListLoaded only on success, and the event carries no data.
 */
package com.dalveren.app.domain.interactor.offer

import com.ixtefen.android.appkit.tools.safeBoolean
import com.ixtefen.android.appkit.tools.safeInt
import com.ixtefen.android.appkit.tools.safeLong
import com.dalveren.app.domain.interactor.base.BaseInteractor2
import com.dalveren.app.util.EventBus
import com.dalveren.plugins.chatinterface.Result2
import com.dalveren.plugins.chatinterface.offer.OfferManager
import com.dalveren.plugins.chatinterface.offer.api.OfferRequest
import com.dalveren.plugins.chatinterface.offer.db.OfferEntity

class GetOfferByIdsInteractor(
        eventBus: EventBus,
        val offerComponent: OfferManager
): BaseInteractor2<GetOfferByIdsInteractor.GetOfferByIdsParams, Result2<*>>(eventBus) {

    data class GetOfferByIdsParams (
            override val shopId: Long? = null,
            override val offerIds: List<String>
    ) : BaseInteractor2.RequestData(
            "GetOfferByIdsInteractor", "GetOfferByIdsInteractor", 0, false
    ), OfferRequest

    override fun process(data: GetOfferByIdsParams): Result2<*> {
        val result = offerComponent.submitOffer(data)
        if (result is Result2.Success) {
            // Ids and amounts arrive as strings and are parsed with toLongOrNull, so a non-numeric
            // value reaches safeLong as null; the tax fields are copied alongside offerPrice.
            val offerDetails = result.data.offers.map { detail ->
                OfferEntity().apply {
                    offerId = detail.offerId?.toLongOrNull().safeLong()
                    buyerUserId = detail.buyerUserId.safeLong()
                    sellerUserId = detail.sellerUserId.safeLong()
                    shopId = detail.shopId.safeLong()
                    itemId = detail.itemId?.toLongOrNull().safeLong()
                    modelId = detail.modelId?.toLongOrNull().safeLong()
                    buyCount = detail.buyCount.safeInt()
                    offerPrice = detail.offerPrice?.toLongOrNull().safeLong()
                    offerStatus = detail.offerStatus.safeInt()
                    snapshotId = detail.snapshotId?.toLongOrNull().safeLong()
                    isTaxApplicable = detail.taxApplicable.safeBoolean()
                    taxValue = detail.taxValue?.toLongOrNull().safeLong()
                    offerPriceBeforeTax = detail.offerPriceBeforeTax?.toLongOrNull().safeLong()
                }
            }
            // An empty list skips the save; the original result is returned unchanged either way,
            // including on failure.
            if (offerDetails.isNotEmpty())
                offerComponent.save(offerDetails)
        }
        return result
    }

    fun fetchOffersByIds(offerIds: List<Long>) {
        val params = GetOfferByIdsParams(
                offerIds = offerIds.map {
                    it.toString()
                }
        )
        post2(params)
    }

    override fun onResult(result: Result2<*>) {
        if (result is Result2.Success<*>) {
            eventBus.events().offerListLoaded.fire()
        }
    }
}
