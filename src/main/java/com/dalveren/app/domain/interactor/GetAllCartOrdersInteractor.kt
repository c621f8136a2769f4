/*
 * Loads the shop orders of one cart and refreshes two pieces of shared state from them: the cart
 * counter in meCounter and the list of offer ids held by the offer-in-cart store. process runs the
 * call and returns Success only after both updates; onResult then fires cartOrdersLoaded. Any
 * failure leaves the shared state untouched and fires nothing.
 */
package com.dalveren.app.domain.interactor

import com.ixtefen.android.appkit.logging.Logger2
import com.ixtefen.android.appkit.tools.AppKitTools
import com.dalveren.app.data.store.OfferInCartStore
import com.dalveren.app.data.viewmodel.MeCounter
import com.dalveren.app.domain.interactor.base.BaseInteractor2
import com.dalveren.app.domain.interactor.base.BaseInteractor2.RequestData
import com.dalveren.app.network.http.api.CartApi
import com.dalveren.app.network.http.data.chat.GetAllCartOrdersRequest
import com.dalveren.app.network.http.data.chat.GetAllCartOrdersResponse
import com.dalveren.app.util.EventBus

class GetAllCartOrdersInteractor(eventBus: EventBus, val meCounter: MeCounter, val idListStore: OfferInCartStore, val cartApi: CartApi) : BaseInteractor2<GetAllCartOrdersInteractor.GetAllCartOrdersParams, GetAllCartOrdersInteractor.GetAllCartOrdersResult>(eventBus) {


    override fun onResult(result: GetAllCartOrdersResult) {
        if (result is GetAllCartOrdersResult.Success) {
            eventBus.events().cartOrdersLoaded.fire()
        }
    }

    override fun process(params: GetAllCartOrdersParams): GetAllCartOrdersResult {

        try {

            val response = cartApi.getShopOrder(GetAllCartOrdersRequest(params.cartId)).execute()

            val body = response.body() as? GetAllCartOrdersResponse

            // A successful body whose data or shopOrders is null also falls through to Failure.
            if (response.isSuccessful && body != null && body.isSuccess()) {
                if (body?.data?.shopOrders != null) {
                    val allRecommendItemIdList: ArrayList<Long> = ArrayList()

                    for (shopOrder in body?.data?.shopOrders!!) {
                        if (shopOrder.itemInfos != null) {
                            for (item in shopOrder.itemInfos!!) {
                                // Offer ids that convert to zero or below are skipped, and repeats
                                // are kept. For example, orders with offers [3, 0] and [3] give
                                // [3, 3].
                                val itemId = AppKitTools.longOrZero(item.offerId)
                                if (itemId > 0) {
                                    allRecommendItemIdList.add(itemId)
                                }
                            }
                        }
                    }

                    // The count comes from the server's uniqueItemCount, not from the size of the
                    // id list, so the two can differ.
                    meCounter.cartCount = AppKitTools.intOrZero(body?.data?.uniqueItemCount)
                    idListStore.offerInCartList.update(allRecommendItemIdList)

                    return GetAllCartOrdersResult.Success
                }
            }

            return GetAllCartOrdersResult.Failure

        } catch (e: Exception) {
            Logger2.d(e)
            return GetAllCartOrdersResult.Failure
        }
    }

    /**
     * cartId is the only input, sent as-is in the request.
     */
    class GetAllCartOrdersParams(val cartId: Long) : RequestData("GetAllCartOrdersInteractor", "GetAllCartOrdersInteractor", 0, false)

    /**
     * Success and Failure carry no data; callers only learn whether the shared state was
     * refreshed.
     */
    sealed class GetAllCartOrdersResult {
        object Success : GetAllCartOrdersResult()
        object Failure : GetAllCartOrdersResult()
    }
}
