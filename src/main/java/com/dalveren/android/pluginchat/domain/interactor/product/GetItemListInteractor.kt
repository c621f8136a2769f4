/*
 * Fetches a shop's product list through the ProductRepository and turns the outcome into events or
 * follow-up work. onExecute passes the params object straight to fetchProductDetail, and onResult
 * acts only on a Success result, taking one of three branches. A prefetch response fires the
 * refresh event with the shop id. A normal response with item keys hands them to
 * GetItemBatchInteractor in chunks. A normal response without keys fires the empty event.
 * requestItemList is the shortcut that starts a prefetch request.
 */
package com.dalveren.android.pluginchat.domain.interactor.product

import com.dalveren.android.pluginchat.domain.interactor.base.BaseInteractor
import com.dalveren.android.pluginchat.domain.interactor.base.BaseInteractor.BaseInteractorParams
import com.dalveren.android.pluginchat.helper.eventbus.EventBus
import com.dalveren.plugins.chatinterface.Result2
import com.dalveren.plugins.chatinterface.product.ProductRepository
import com.dalveren.plugins.chatinterface.product.api.ProductDetailRequest
import com.dalveren.plugins.chatinterface.product.api.ProductFetchResponse

class GetItemListInteractor(
    eventBus: EventBus,
    private val itemComponent: ProductRepository,
    private val getItemBatchInteractor: GetItemBatchInteractor
) : BaseInteractor<GetItemListInteractor.GetItemListParams, Result2<*>>(eventBus) {
    /**
     * Implements ProductDetailRequest, so the repository receives this same object as its request.
     * The response echoes it back as response.request, which is where onResult reads isPrefetch,
     * shopId and type.
     */
    class GetItemListParams(
        override val shopId: Long,
        override val limit: Int,
        override val offset: Int,
        override val isAsc: Boolean,
        override val isPrefetch: Boolean,
        override val type: Int,
        override val queryAsBuyer: Boolean
    ) : BaseInteractorParams(REQUEST_TAG, CALLBACK_TAG, 0, false),
        ProductDetailRequest


    override fun onExecute(data: GetItemListParams): Result2<*> {
        return itemComponent.fetchProductDetail(data)
    }

    override fun onResult(result: Result2<*>) {
        if (result is Result2.Success<*>) {
            // A Success whose data is not a ProductFetchResponse makes this cast throw
            // ClassCastException.
            val response = result.data as ProductFetchResponse
            // Only Success is handled; a failed fetch fires no event.
            // A prefetch saved the ids under the shop's tag, where the listeners of this event read them.
            if (response.request.isPrefetch) {
                val event = eventBus.events().itemListRefreshEvent
                event.data = response.request.shopId
                event.fire()
            } else if (response.itemKeys.isNotEmpty()) {
                val type = response.request.type
                // The keys go out in groups of at most 50, one batch execute per group. For
                // example, 120 keys give groups of 50, 50 and 20, and each group carries the
                // request's type.
                response.itemKeys.chunked(50).forEach {
                    getItemBatchInteractor.execute(GetItemBatchInteractor.ItemBatchParams(it, type, false))
                }
            } else {
                // Reached only for a non-prefetch response with an empty key list.
                eventBus.events().itemListEmptyEvent.fire()
            }
        }
    }


    fun requestItemList(userId: Long) {
        // The userId fills the shopId slot. Limit and offset are 0, the order is ascending and the
        // type is 4. Because isPrefetch is true, onResult takes the refresh-event branch, not
        // batch loading.
        val itemListParams = GetItemListParams(userId, 0, 0, true, true, 4, false)
        execute(itemListParams)
    }

    companion object {
        private const val REQUEST_TAG = "GetItemListInteractor"
        private const val CALLBACK_TAG = REQUEST_TAG
    }
}
