/*
 * Resolves a caller's list of product snapshot keys into display items, using only the local
 * product and model caches. An id missing from the cache becomes a placeholder named by a string
 * resource. When fetchRemote is set, every key is also sent for a remote batch fetch. The list is
 * returned paired with the caller's key and published on itemsByIdListLoadedEvent, so listeners
 * receive cached or placeholder data at once, whether or not remote data arrives later.
 */
package com.dalveren.android.pluginchat.domain.interactor.product

import android.util.Pair
import com.dalveren.android.pluginchat.data.store.ModelCacheStore
import com.dalveren.android.pluginchat.data.store.ProductCacheStore
import com.dalveren.android.pluginchat.domain.interactor.base.BaseInteractor
import com.dalveren.android.pluginchat.domain.interactor.base.BaseInteractor.BaseInteractorParams
import com.dalveren.android.pluginchat.domain.mapper.ItemMapper
import com.dalveren.android.pluginchat.helper.eventbus.EventBus
import com.dalveren.ar.R
import com.dalveren.arch.network.util.ListUtils
import com.dalveren.plugins.chatinterface.product.ItemDetailData
import com.dalveren.plugins.chatinterface.product.ProductSnapshotKey
import com.dalveren.plugins.chatinterface.product.db.ProductDbItem

class GetItemsByIdListInteractor(
    eventBus: EventBus,
    private val itemStore: ProductCacheStore,
    private val getItemBatchInteractor: GetItemBatchInteractor,
    private val modelStore: ModelCacheStore
) : BaseInteractor<GetItemsByIdListInteractor.GetItemsByIdListParams, Pair<Int, List<ItemDetailData>>>(eventBus) {
    /**
     * The key is not used in the lookup. It comes back unchanged as the result Pair's first value,
     * which lets a listener tell responses apart.
     */
    class GetItemsByIdListParams(
        val key: Int,
        val itemIdList: List<ProductSnapshotKey>,
        val fetchRemote: Boolean,
    ) : BaseInteractorParams(REQUEST_TAG, "use_case", 0, false)

    /**
     * Output order follows data.itemIdList; each key is looked up in the cache by its itemId.
     */
    override fun onExecute(data: GetItemsByIdListParams): Pair<Int, List<ItemDetailData>> {
        val itemList = ArrayList<ItemDetailData>()
        val itemIdList = ArrayList<Long>()
        data.itemIdList.forEach {
            itemIdList.add(it.itemId)
        }
        /**
         * One cache query covers every id. The result map is then probed once per input key, so an
         * id that appears twice is looked up twice.
         */
        val itemMap =
            itemStore.getItemDetailMap(itemIdList)
        itemList.addAll(data.itemIdList.map {
            // A cached item is mapped together with its cached models. An uncached id falls back
            // to a placeholder built from the key's itemId and shopId, with no models.
            itemMap[it.itemId]?.let { item ->
                ItemMapper.toItemDetailData(item,
                    modelStore.getModels(it.itemId).toList()
                )
            } ?: ItemMapper.toItemDetailData(ProductDbItem.createPlaceholder(it.itemId, it.shopId, R.string.sp_product_name_placeholder), listOf())
        }.distinct())

        /**
         * The remote fetch sends every key, cached or not, not just the missing ones. A non-empty
         * list with fetchRemote false only reads the cache.
         */
        if (!ListUtils.isEmpty(data.itemIdList) && data.fetchRemote) {
            getItemBatchInteractor.fetchInBatches(data.itemIdList)
        }

        return Pair(data.key, itemList)
    }

    override fun onResult(result: Pair<Int, List<ItemDetailData>>) {
        // The event carries the Pair from onExecute unchanged.
        val event = eventBus.events().itemsByIdListLoadedEvent
        event.data = result
        event.fire()
    }


    companion object {
        private const val REQUEST_TAG = "GetItemsByIdListInteractor"
    }
}
