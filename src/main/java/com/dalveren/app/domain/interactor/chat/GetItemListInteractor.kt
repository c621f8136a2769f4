/*
 * Fetches a page of a shop's products through ProductRepository and reacts to the result according
 * to who asked. For buyer queries it only signals that the promo item list for the shop is loaded;
 * otherwise it splits the returned item keys into batches and posts each to
 * GetItemBatchInteractor. Failed fetches are ignored in onResult.
 */
package com.dalveren.app.domain.interactor.chat

import com.dalveren.app.domain.interactor.base.BaseInteractor2
import com.dalveren.app.util.EventBus
import com.dalveren.plugins.chatinterface.Result2
import com.dalveren.plugins.chatinterface.product.ProductRepository
import com.dalveren.plugins.chatinterface.product.api.ProductDetailRequest
import com.dalveren.plugins.chatinterface.product.api.ProductFetchResponse

class GetItemListInteractor(
    eventBus: EventBus,
    private val itemComponent: ProductRepository,
    private val getItemBatchInteractor: GetItemBatchInteractor,
) : BaseInteractor2<GetItemListInteractor.GetItemListParams, Result2<ProductFetchResponse>>(eventBus) {

    /**
     * Implements ProductDetailRequest, so the params object itself is handed to
     * fetchProductDetail.
     */
    class GetItemListParams(
        override val shopId: Long,
        override val limit: Int,
        override val offset: Int,
        override val isAsc: Boolean,
        override val queryAsBuyer: Boolean,
        override val type: Int,
        override val isPrefetch: Boolean,
    ) : BaseInteractor2.RequestData("GetItemListInteractor", "GetItemListInteractor", 0, false),
        ProductDetailRequest

    override fun onResult(result: Result2<ProductFetchResponse>) {
        if (result !is Result2.Success<*>) return
        val fetchResponse = result.data as ProductFetchResponse
        // The buyer flag is read back from the response's request, and the shop id becomes the
        // event data.
        if (fetchResponse.request.queryAsBuyer) {
            eventBus.events().promoItemListLoaded.apply {
                data = fetchResponse.request.shopId
                fire()
            }
        } else {
            // No keys means no batch jobs.
            if (fetchResponse.itemKeys.isEmpty()) return
            fetchResponse.itemKeys
                .also {
                    val type = fetchResponse.request.type
                    // Batches hold at most 50 keys, e.g. 120 keys become 50, 50 and 20, each
                    // posted with the request's type and false.
                    it.chunked(50).forEach { subList ->
                        getItemBatchInteractor.post2(
                            GetItemBatchInteractor.Params2(subList, type, false)
                        )
                    }
                }
        }
    }

    override fun process(data: GetItemListParams): Result2<ProductFetchResponse> {
        return itemComponent.fetchProductDetail(data)
    }
}
