/*
 * Builds a shop's item list for offers from two id lists that ItemIdStore keeps under tags built
 * from a prefix and the shop id: recently seen items, then all shop items. Each section is
 * resolved through collectItems, which shares one output list and one missing-key list across both
 * sections. As a result, an item already shown under recent is not repeated under all items. When
 * fetchRemote is set, the recent section is capped and each section is preceded by a header row
 * whose shopId is -2. Keys that are uncached or stale are fetched in batches after the list is
 * built. The shop id and the list are published on offerItemListLoadedEvent.
 */
package com.dalveren.android.pluginchat.domain.interactor.product

import android.util.Pair
import com.ixtefen.android.appkit.tools.BBAppResource
import com.dalveren.android.pluginchat.data.store.ItemIdStore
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

class GetOfferItemListByShopInteractor(
    eventBus: EventBus,
    private val productIdStore: ItemIdStore,
    private val itemStore: ProductCacheStore,
    private val getItemBatchInteractor: GetItemBatchInteractor,
    private val modelStore: ModelCacheStore,
) : BaseInteractor<GetOfferItemListByShopInteractor.GetOfferItemListByShopParams, Pair<Long, List<ItemDetailData>>>(eventBus) {
    /**
     * page is zero-based and grows the all-items section cumulatively rather than selecting a
     * window.
     */
    class GetOfferItemListByShopParams(val shopId: Long, val page: Int, val fetchRemote: Boolean) : BaseInteractorParams(REQUEST_TAG, REQUEST_TAG, 0, false)

    override fun onExecute(data: GetOfferItemListByShopParams): Pair<Long, List<ItemDetailData>> {
        val itemList = mutableListOf<ItemDetailData>()
        val missingItemKey = ArrayList<ProductSnapshotKey>()
        var recentIds = productIdStore.getItemIdsByTag(productIdStore.joinKey(RECENT_ITEM_TAG_PREFIX, data.shopId.toString()))
        /**
         * The cap of 20 recent ids applies only when fetchRemote is set. Without it, every stored
         * recent id is used.
         */
        if (data.fetchRemote) {
            if (recentIds.size > MAX_RECENT_ITEM_COUNT) {
                recentIds = recentIds.subList(
                    0,
                    MAX_RECENT_ITEM_COUNT
                )
            }
        }
        if (recentIds.isNotEmpty()) {
            if (data.fetchRemote) {
                // This is a header row, not a product. Its second argument, -2, is the shopId
                // value that the trailing-header check below looks for. Its label comes from a
                // string resource.
                itemList.add(
                    ItemDetailData(
                        -1, -2, null, 0, null, 0, 0,
                        BBAppResource.string(R.string.sp_recent_from_shop_msg),
                        0, null, false, emptyList(), emptyList(), "", 0
                    )
                )
            }
            collectItems(recentIds, itemList, missingItemKey)
        }
        /**
         * take keeps the first (page + 1) * 20 ids. Page 0 gives up to 20 and page 2 gives up to
         * 60. A shorter list is taken whole.
         */
        val allIds = productIdStore.getItemIdsByTag(productIdStore.joinKey(SHOP_ITEM_TAG_PREFIX, data.shopId.toString())).take((data.page + 1) * MAX_ALL_ITEM_COUNT)
        if (!ListUtils.isEmpty(allIds)) {
            if (data.fetchRemote) {
                itemList.add(
                    ItemDetailData(
                        -1, -2, null, 0, null, 0, 0,
                        BBAppResource.string(R.string.sp_label_all_products),
                        0, null, false, emptyList(), emptyList(), "", 0
                    )
                )
            }
            collectItems(allIds, itemList, missingItemKey)
        }

        /**
         * When the list ends with a header (an empty section), that last header is dropped, by its
         * index: the headers are equal as elements.
         */
        if (itemList.isNotEmpty() && itemList.last().shopId == -2L) {
            // For example, if every id under the shop tag was already added in the recent section,
            // the all-products header is the last row and is removed here. Without fetchRemote
            // there are no headers, so nothing is removed.
            itemList.removeAt(itemList.lastIndex)
        }

        //request item update
        if (missingItemKey.isNotEmpty()) {
            // The keys come from both sections. Each key is recorded before the duplicate check in
            // collectItems, so a missing key listed under both tags appears here twice.
            getItemBatchInteractor.fetchInBatches(missingItemKey)
        }
        return Pair(data.shopId, itemList)
    }

    /**
     * Makes one cache query per section. It then appends each key's mapped item to itemList unless
     * an equal item is already there, and adds to missingItemKey every key whose cache entry is
     * absent or stale. Both lists are mutated in place and shared between calls.
     */
    private fun collectItems(
        itemIdList: List<ProductSnapshotKey>,
        itemList: MutableList<ItemDetailData>,
        missingItemKey: MutableList<ProductSnapshotKey>
    ) {
        val idList = ArrayList<Long>()
        idList.addAll(itemIdList.map { it.itemId })
        val itemMap = itemStore.getItemDetailMap(idList)
        itemIdList.forEach {
            val itemData = itemMap[it.itemId]?.let { item ->
                // a cached item older than the snapshot counts as missing
                if (item.getShopId() != it.shopId || item.getStatus() < it.status) {
                    // A shop mismatch also rejects the cached item. For example, cached status 1
                    // against snapshot status 2 gives 1 < 2, so the key gets a placeholder and is
                    // queued for fetching.
                    null
                } else {
                    item
                }
            }?.let { item ->
                ItemMapper.toItemDetailData(item,
                    modelStore.getModels(item.getItemId()).toList()
                )
            } ?: run {
                missingItemKey.add(it)
                ItemMapper.toItemDetailData(ProductDbItem.createPlaceholder(it.itemId, it.shopId, R.string.sp_product_name_placeholder),
                    listOf()
                )
            }
            // contains relies on ItemDetailData equality, so a second key that maps to equal data
            // adds nothing.
            if (!itemList.contains(itemData)) {
                itemList.add(itemData)
            }
        }
    }

    override fun onResult(result: Pair<Long, List<ItemDetailData>>) {
        // The event carries the shop id and the built list from onExecute.
        val event = eventBus.events().offerItemListLoadedEvent
        event.data = result
        event.fire()
    }

    companion object {
        private const val REQUEST_TAG = "GetOfferItemListByShopInteractor"
        private const val RECENT_ITEM_TAG_PREFIX = "recent_"
        private const val SHOP_ITEM_TAG_PREFIX = "shop_"
        private const val MAX_RECENT_ITEM_COUNT = 20
        private const val MAX_ALL_ITEM_COUNT = 20
    }
}
