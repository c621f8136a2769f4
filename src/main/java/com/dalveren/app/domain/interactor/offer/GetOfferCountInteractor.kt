/*
 * Fetches per-buyer offer counts for a shop and merges them into CustomerCountStore's
 * offerCountCache. fetchOfferCounts posts the params. process calls fetchOfferList and updates the
 * cache on success. onResult then fires offerCountLoaded without data.
 */
package com.dalveren.app.domain.interactor.offer

import com.ixtefen.android.appkit.tools.safeInt
import com.ixtefen.android.appkit.tools.safeLong
import com.dalveren.app.data.store.CustomerCountStore
import com.dalveren.app.domain.interactor.base.BaseInteractor2
import com.dalveren.app.util.EventBus
import com.dalveren.plugins.chatinterface.Result2
import com.dalveren.plugins.chatinterface.offer.OfferManager
import com.dalveren.plugins.chatinterface.offer.api.OfferResponse

class GetOfferCountInteractor(
        eventBus: EventBus,
        val offerComponent: OfferManager,
        var customerTransCountStore: CustomerCountStore
): BaseInteractor2<GetOfferCountInteractor.GetOfferCountParams, Result2<*>>(eventBus) {

    data class GetOfferCountParams (
            override val shopId: Int,
            override val userIds: List<Long>
    ) : BaseInteractor2.RequestData(
            "GetOfferCountInteractor", "GetOfferCountInteractor", 0, false
    ), OfferResponse

    override fun process(data: GetOfferCountParams): Result2<*> {
        val result = offerComponent.fetchOfferList(data)
        if (result is Result2.Success) {
            // A null offers list leaves the cache unchanged, while the result still counts as
            // success.
            result.data.offers?.let {
                customerTransCountStore.run {
                    val offerCountCache = customerTransCountStore.offerCountCache
                    // The map is copied so buyers missing from this response keep their counts;
                    // e.g. {5→2} merged with (5,3) and (9,1) gives {5→3, 9→1}.
                    val newCountCache = offerCountCache.get().toMutableMap()
                    // If the response lists a buyer twice, the later entry overwrites the earlier
                    // one.
                    it.forEach { buyerCount ->
                        newCountCache[buyerCount.buyerUserId.safeLong()] = buyerCount.count.safeInt()
                    }
                    // persist the updated counts, then refresh the in-memory copy
                    offerCountCache.persistentStore.save(newCountCache)
                    offerCountCache.cachedValue = newCountCache
                }
            }
        }
        return result
    }

    fun fetchOfferCounts(shopId: Int, userIds: List<Long>) {
        val params = GetOfferCountParams(
                shopId = shopId,
                userIds = userIds
        )
        post2(params)
    }

    override fun onResult(result: Result2<*>) {
        if (result is Result2.Success<*>) {
            eventBus.events().offerCountLoaded.fire()
        }
    }
}
