/*
 * Builds a keyword-filtered list of chat item details for a user from cached data and can trigger
 * a fetch of items the cache lacks. Keys stored under the user's "chat_item_" tag are read and
 * capped by page, each resolved to a cached ProductDbItem with its models, or to a placeholder
 * when absent or stale. onExecute returns the user id paired with that list, and onResult puts the
 * pair on chatItemListEvent and sends it. Keys without usable cache go to GetItemBatchInteractor
 * only when refreshMissing is set.
 */
package com.dalveren.android.pluginchat.domain.interactor.product

import android.util.Pair
import com.dalveren.ar.R
import com.dalveren.android.pluginchat.data.store.ItemIdStore
import com.dalveren.android.pluginchat.data.store.ModelCacheStore
import com.dalveren.android.pluginchat.data.store.ProductCacheStore
import com.dalveren.android.pluginchat.domain.interactor.base.BaseInteractor
import com.dalveren.android.pluginchat.domain.mapper.ItemMapper
import com.dalveren.android.pluginchat.helper.eventbus.EventBus
import com.dalveren.arch.network.util.ListUtils
import com.dalveren.plugins.chatinterface.product.ItemDetailData
import com.dalveren.plugins.chatinterface.product.ProductSnapshotKey
import com.dalveren.plugins.chatinterface.product.db.ProductDbItem

class GetChatItemListByUserInteractor(
    eventBus: EventBus,
    private val mProductIdStore: ItemIdStore,
    private val itemStore: ProductCacheStore,
    private val getItemBatchInteractor: GetItemBatchInteractor,
    private val modelStore: ModelCacheStore
) : BaseInteractor<BaseInteractor.BaseInteractorParams, Any?>(eventBus) {

    override fun onResult(result: Any?) {
        // Unchecked cast: the result is expected to be the Pair built by onExecute.
        val pair = result as Pair<Long, List<ItemDetailData>>
        val event = eventBus.events().chatItemListEvent
        event.data = pair
        event.send()
    }

    override fun onExecute(data: BaseInteractorParams): Pair<Long, List<ItemDetailData>> {
        val params = data as GetChatItemListByUserParams
        val itemResultList = mutableListOf<ItemDetailData>()
        val itemMissingList = mutableListOf<ProductSnapshotKey>()
        // Offset counts pages of 20 and the result always starts from the first key: offset 0
        // takes 20 keys, offset 2 takes 60.
        val size = (params.offset + 1) * 20
        val allChatItemKeys = mProductIdStore.getItemIdsByTag(mProductIdStore.joinKey("chat_item_", params.userId.toString())).take(size)
        if (!ListUtils.isEmpty(allChatItemKeys)) {
            // Cached details are looked up by each key's itemId.
            val chatItemIds = allChatItemKeys.map { it.itemId }
            val databaseChatItems = itemStore.getItemDetailMap(chatItemIds)
            allChatItemKeys.forEach { productKey ->
                // A cached item older than the key counts as missing
                val productDetail = databaseChatItems[productKey.itemId]?.takeIf { productDbItem ->
                    productDbItem.itemId == productKey.itemId && productDbItem.status >= productKey.status }
                val itemDetailData = if (productDetail != null) {
                    ItemMapper.toItemDetailData(productDetail, modelStore.getModels(productDetail.itemId).toList())
                } else {
                    // A missing item still produces an entry, built from a placeholder with the
                    // key's item and shop ids and no models.
                    itemMissingList.add(productKey)
                    ItemMapper.toItemDetailData(
                            ProductDbItem.createPlaceholder(productKey.itemId, productKey.shopId, R.string.sp_product_name_placeholder),
                            emptyList()
                    )
                }
                // contains relies on ItemDetailData equality to drop duplicates. The match is
                // case-insensitive, a null keyword becomes "" and so matches every item, and a
                // null itemName only matches an empty keyword.
                if (!itemResultList.contains(itemDetailData) && itemDetailData.itemName.orEmpty().contains(params.keyword.orEmpty(), true)) {
                    itemResultList.add(itemDetailData)
                }
            }
        }
        // Missing keys are collected before the keyword filter, so items the keyword hid are still
        // fetched.
        if (!ListUtils.isEmpty(itemMissingList) && params.refreshMissing) {
            getItemBatchInteractor.fetchInBatches(itemMissingList)
        }
        return Pair(params.userId, itemResultList)
    }

    /**
     * The first base-params string combines userId, offset and refreshMissing but not keyword.
     */
    class GetChatItemListByUserParams(
        var userId: Long,
        var offset: Int,
        var refreshMissing: Boolean,
        val keyword: String?
    ) : BaseInteractorParams(
            "GetChatItemListByUserInteractor$userId$offset$refreshMissing",
            "GetChatItemListByUserData",
            0,
            false
    )
}
