/*
 * Splits a list of product keys into batches and runs one interactor execution per batch, asking
 * the product repository to count products for that batch. When skipCached is set, keys the
 * repository already holds, or that this chat session already requested, are removed first. A
 * successful call then records the requested ids in the session cache, so later batches and calls
 * skip them. onResult turns a successful count into one of two event-bus posts, depending on
 * whether the count is positive.
 */
package com.dalveren.android.pluginchat.domain.interactor.product

import com.dalveren.android.pluginchat.domain.interactor.base.BaseInteractor
import com.dalveren.android.pluginchat.helper.eventbus.EventBus
import com.dalveren.app.domain.data.ChatSessionCache
import com.dalveren.plugins.chatinterface.Result2
import com.dalveren.plugins.chatinterface.product.ProductRepository
import com.dalveren.plugins.chatinterface.product.ProductSnapshotKey

class GetItemBatchInteractor(
    eventBus: EventBus,
    private val itemComponent: ProductRepository,
    private val chatSessionCache: dagger.Lazy<ChatSessionCache>,
) : BaseInteractor<BaseInteractor.BaseInteractorParams, Any?>(eventBus) {

    fun fetchInBatches(shopItemIdList: List<ProductSnapshotKey>, skipCached: Boolean = false) {
        // Each chunk becomes a separate execute call: 120 keys give batches of 50, 50 and 20. The
        // offset keeps its default of -1.
        shopItemIdList.chunked(BATCH_SIZE).forEach { execute(ItemBatchParams(it, skipCached = skipCached)) }
    }

    override fun onExecute(params: BaseInteractorParams): Any? {
        params as ItemBatchParams
        // Skip items the item component already has or that were requested earlier in this session
        val foreignIds = if (params.skipCached) {
            params.itemIds
                .filter { !itemComponent.hasProduct(it.itemId) && !chatSessionCache.get().fetchedItemIds.contains(it.itemId) }
        } else {
            params.itemIds
        }
        val result = itemComponent.countProducts(foreignIds, params.offset)
        // Ids are recorded only after a success and only in skipCached mode, so keys from a failed
        // call can be requested again.
        if (result is Result2.Success && params.skipCached) {
            val cache = chatSessionCache.get()
            cache.fetchedItemIds.addAll(foreignIds.map { it.itemId })
        }
        return result
    }

    override fun onResult(result: Any?) {
        if (result is Result2.Success<*>) {
            when {
                (result.data as Number).toInt() > 0 -> {
                    eventBus.events().productsCountEventPayload.post()
                }
                else -> {
                    eventBus.events().productsDecimalEventPayload.post()
                }
            }
        }
    }

    class ItemBatchParams : BaseInteractorParams {

        val itemIds: List<ProductSnapshotKey>
        val offset: Int
        val skipCached: Boolean

        /**
         * An offset of -1 is passed unchanged to countProducts when the caller gives none.
         */
        constructor(itemIds: List<ProductSnapshotKey>, offset: Int = -1, skipCached: Boolean = false) :
            super("GetItemBatchInteractor", "GetItemBatchInteractor", 0, false) {
            this.itemIds = itemIds
            this.offset = offset
            this.skipCached = skipCached
        }
    }

    companion object {
        private const val BATCH_SIZE = 50
    }
}
