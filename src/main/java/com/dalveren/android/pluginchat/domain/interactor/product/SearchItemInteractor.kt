/*
 * Runs a keyword product search through ProductRepository.fetchProducts and publishes every
 * result, Success or not, on searchItemResultEvent. searchItems builds the request and returns a
 * freshly generated request id that the request also carries.
 */
package com.dalveren.android.pluginchat.domain.interactor.product

import com.dalveren.android.pluginchat.domain.interactor.base.BaseInteractor
import com.dalveren.android.pluginchat.domain.interactor.base.BaseInteractor.BaseInteractorParams
import com.dalveren.android.pluginchat.helper.eventbus.EventBus
import com.dalveren.app.network.RequestId
import com.dalveren.plugins.chatinterface.Result2
import com.dalveren.plugins.chatinterface.product.ProductRepository
import com.dalveren.plugins.chatinterface.product.api.ProductListRequest

class SearchItemInteractor(
    eventBus: EventBus,
    private val itemComponent: ProductRepository
) : BaseInteractor<SearchItemInteractor.SearchItemParams, Result2<*>>(eventBus) {

    /**
     * Implements ProductListRequest, so the repository receives this object itself as its request.
     */
    class SearchItemParams(
        override val offset: Int,
        override val limit: Int,
        override val keyword: String,
        override val shopIds: String,
        override val requestId: String
    ) : BaseInteractorParams(REQUEST_TAG, CALLBACK_TAG, 0, false),
        ProductListRequest

    override fun onExecute(data: SearchItemParams): Result2<*> {
        return itemComponent.fetchProducts(data)
    }

    override fun onResult(result: Result2<*>) {
        // Unlike the success-only handlers, this one forwards failures too, so listeners must
        // check the Result2 type.
        val event = eventBus.events().searchItemResultEvent
        event.data = result
        event.fire()
    }

    fun searchItems(
        userId: Long,
        start: Int,
        rows: Int,
        keyword: String
    ): String {
        val requestId = RequestId().valueString
        // start maps to offset and rows to limit, matching the constructor's offset-then-limit
        // order. The single userId is passed as the shopIds string.
        val params = SearchItemParams(start, rows, keyword, userId.toString(), requestId)
        execute(params)
        // The id is returned after execute is called, and it is the same id the request carries.
        return requestId
    }

    companion object {
        private const val REQUEST_TAG = "SearchItemInteractor"
        private const val CALLBACK_TAG = REQUEST_TAG
    }
}
