package com.dalveren.app.domain.interactor.chat

import android.util.Pair
import com.dalveren.app.domain.interactor.base.BaseInteractor2
import com.dalveren.app.util.EventBus
import com.dalveren.plugins.chatinterface.Result2
import com.dalveren.plugins.chatinterface.product.ProductRepository
import com.dalveren.plugins.chatinterface.product.ProductSnapshotKey

/**
 * Fetches the details of items by their keys, in batches of at most 50, through the product
 * repository's item batch request, which stores them. With skipCached, items the product
 * store already holds are not asked for again. Each stored batch is announced as itemBatchLoaded.
 */
class GetItemBatchInteractor(
    eventBus: EventBus,
    private val itemComponent: ProductRepository,
) : BaseInteractor2<GetItemBatchInteractor.Params2, Any>(eventBus) {

    /** Each pair is (shop id, item id), as the item batch request reads it. */
    fun fetchItemsInBatches(shopItemIds: List<Pair<Long, Long>>, skipCached: Boolean) {
        shopItemIds.chunked(BATCH_SIZE).forEach { batch ->
            post2(Params2(batch.map { ProductSnapshotKey(it.second, it.first, 0) }, 0, skipCached))
        }
    }

    override fun process(data: Params2): Any {
        val keys = if (data.skipCached) {
            data.itemKeys.filter { !itemComponent.hasProduct(it.itemId) }
        } else {
            data.itemKeys
        }
        if (keys.isEmpty()) return Result2.Success(data)
        // stored in the product repository, which the pickers and message builders read
        return itemComponent.countProducts(keys, data.type)
    }

    override fun onResult(result: Any) {
        if (result is Result2.Success<*>) {
            ChatEventHub.get().itemBatchLoaded.post()
        }
    }

    /** One batch: the item keys, the type of the list they came from, and whether to skip stored items. */
    class Params2(val itemKeys: List<ProductSnapshotKey>, val type: Int, val skipCached: Boolean) :
        BaseInteractor2.RequestData("GetItemBatchInteractor", "GetItemBatchInteractor", 0, false)

    companion object {
        private const val BATCH_SIZE = 50
    }
}
