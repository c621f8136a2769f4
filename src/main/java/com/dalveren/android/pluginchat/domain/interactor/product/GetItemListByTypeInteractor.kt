/*
 * Reads every item detail held in the product cache store and attaches each item's models from the
 * model store. onResult then publishes the resulting list through the event bus's item-list
 * payload. ItemListByTypeParams is a single object, so every run uses the same parameters. An
 * empty cache posts an empty list.
 */
package com.dalveren.android.pluginchat.domain.interactor.product

import com.dalveren.android.pluginchat.data.store.ModelCacheStore
import com.dalveren.android.pluginchat.data.store.ProductCacheStore
import com.dalveren.android.pluginchat.domain.interactor.base.BaseInteractor
import com.dalveren.android.pluginchat.domain.mapper.ItemMapper
import com.dalveren.android.pluginchat.helper.eventbus.EventBus
import com.dalveren.plugins.chatinterface.product.ItemDetailData

class GetItemListByTypeInteractor(
    eventBus: EventBus,
    private val mItemStore: ProductCacheStore,
    private val mModelStore: ModelCacheStore
) : BaseInteractor<BaseInteractor.BaseInteractorParams, Any?>(eventBus) {

    object ItemListByTypeParams : BaseInteractorParams("GetItemListByTypeInteractor", "GetItemListByTypeInteractor", 0, false)

    override fun onExecute(params: BaseInteractorParams): Any? {
        /**
         * Any other params type throws ClassCastException here.
         */
        params as ItemListByTypeParams
        val cachedItems = mItemStore.getCachedItemDetails()
        return cachedItems.map { dbItem ->
            val dbModels = mModelStore.getModels(dbItem.itemId)
            ItemMapper.toItemDetailData(dbItem, dbModels)
        }
    }

    override fun onResult(result: Any?) {
        // The cast relies on the result being the list built by onExecute.
        val data = result as List<ItemDetailData>
        eventBus.events().itemListEventPayload.apply {
            // The data is set before post, so the posted payload carries this list.
            this.data = data
            post()
        }
    }
}
