package com.dalveren.app.domain.interactor.chat

import com.ixtefen.andriod.appkit.eventbus.EventBusRegistry
import com.dalveren.app.domain.interactor.base.BaseCallbackInteractor
import com.dalveren.app.util.EventBus
import com.dalveren.plugins.chatinterface.Result2
import com.dalveren.plugins.chatinterface.product.ProductRepository
import com.dalveren.plugins.chatinterface.product.api.ProductListRequest
import com.dalveren.plugins.chatinterface.product.api.ProductListResponse

/**
 * Searches a shop's products by keyword, one page at a time, and posts the page (or the failure)
 * as ON_SEARCH_PRODUCT_IN_SHOP_RESULT; listeners keep only the page whose request id is current.
 */
class ItemSearchInteractor(
    eventBus: EventBus,
    private val productRepository: ProductRepository
) : BaseCallbackInteractor<ItemSearchInteractor.SearchItemParams, Result2<ProductListResponse>>(eventBus) {

    private val registry = EventBusRegistry.instance ?: EventBusRegistry()

    class SearchItemParams(
        override val offset: Int,
        override val limit: Int,
        override val keyword: String,
        override val shopIds: String,
        override val requestId: String
    ) : BaseCallbackInteractor.RequestData("ItemSearchInteractor", "ItemSearchInteractor", 0, false),
        ProductListRequest

    override fun process(data: SearchItemParams, callback: ResultCallback<Result2<ProductListResponse>>) {
        callback.deliver(productRepository.fetchProducts(data))
    }

    override fun onResult(result: Result2<ProductListResponse>) {
        registry.onSearchProductInShopResultBus.apply {
            data = result
            fire()
        }
    }
}
