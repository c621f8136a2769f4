/*
 * Serves product data for the chat plugin by combining HTTP calls on ItemApi with several local
 * stores. Each fetch or sync method turns the response into ProductSnapshotKey lists or cached
 * rows, writes them into ProductCacheStore, ItemIdStore or ModelCacheStore, and wraps the outcome
 * in Result2. A thrown exception becomes Result2.Error, and a non-success response becomes its
 * toError form. The read methods only query those stores, so they return what earlier fetch calls
 * have saved.
 */
package com.dalveren.android.pluginchat.data.component

import com.dalveren.android.pluginchat.ChatModuleManager
import com.dalveren.android.pluginchat.data.store.CachedIdSetStore
import com.dalveren.android.pluginchat.data.store.ItemIdStore
import com.dalveren.android.pluginchat.data.store.ModelCacheStore
import com.dalveren.android.pluginchat.data.store.ProductCacheStore
import com.dalveren.android.pluginchat.domain.mapper.ItemMapper
import com.dalveren.android.pluginchat.isSuccess
import com.dalveren.android.pluginchat.network.http.api.ItemApi
import com.dalveren.android.pluginchat.network.http.data.item.ItemIdsRequest
import com.dalveren.android.pluginchat.network.http.data.item.ItemSearchRequest
import com.dalveren.android.pluginchat.network.http.data.item.ShopItemIdV2
import com.dalveren.android.pluginchat.network.http.data.item.ShopItemListRequest
import com.dalveren.android.pluginchat.network.http.data.item.ShopRequest
import com.dalveren.android.pluginchat.toError
import com.dalveren.plugins.chatinterface.Result2
import com.dalveren.plugins.chatinterface.product.ProductRepository
import com.dalveren.plugins.chatinterface.product.ProductSnapshotKey
import com.dalveren.plugins.chatinterface.product.api.ProductDetailRequest
import com.dalveren.plugins.chatinterface.product.api.ProductFetchResponse
import com.dalveren.plugins.chatinterface.product.api.ProductListRequest
import com.dalveren.plugins.chatinterface.product.api.ProductListResponse
import com.dalveren.plugins.chatinterface.product.db.ItemModelDbModel
import com.dalveren.plugins.chatinterface.product.db.ProductDbItem

class ItemComponent(
    private val itemStore: ProductCacheStore,
    private val modelStore: ModelCacheStore,
    private val deletedItemIdStore: CachedIdSetStore,
    private val productIdStore: ItemIdStore,
    private val itemApi: ItemApi
) : ProductRepository {
    override fun getCachedProducts(): List<ProductDbItem> {
        return itemStore.getCachedItemDetails()
    }

    override fun fetchProducts(params: ProductListRequest): Result2<ProductListResponse> {
        return try {
            // The request carries a fixed-form client tag, the paging and keyword from params, and
            // the single shopIds value wrapped in a one-element list.
            val response = itemApi.searchItem(ItemSearchRequest("android/${ChatModuleManager.firstString}",
                params.offset, params.limit, params.keyword, listOf(params.shopIds))).toResponse()
            if (response.isSuccess()) {
                // Missing or unparsable ids become -1 and are kept, unlike fetchProductDetail,
                // which drops them. A null body or list yields an empty success rather than an
                // error.
                val refs = response.body?.data?.shopItemIds?.map {
                    ProductSnapshotKey(it.itemId?.toLongOrNull() ?: -1,
                        it.shopId?.toLongOrNull() ?: -1)
                } ?: emptyList()
                Result2.Success(ProductListResponse(params.requestId, params.offset, refs))
            } else response.toError()
        } catch (e: Exception) {
            Result2.Error(e)
        }
    }

    override fun syncProduct(shopId: Long): Result2<Unit> {
        return try {
            val response = itemApi.getRecentlyViewedItemList(ShopRequest(shopId.toString())).toResponse()
            if (response.isSuccess()) {
                // Status defaults to -1 here, while fetchProductDetail defaults it to 0.
                val refs = response.body?.data?.items?.map {
                    ProductSnapshotKey(it.itemId?.toLongOrNull() ?: -1,
                        it.shopId?.toLongOrNull() ?: -1, it.status ?: -1)
                } ?: emptyList()
                // The list is passed on even when empty, and a shop with no recent items still
                // reaches the store.
                productIdStore.saveRecentItemIds(shopId, refs)
                Result2.Success(Unit)
            } else response.toError()
        } catch (e: Exception) {
            Result2.Error(e)
        }
    }

    override fun hasProduct(itemId: Long): Boolean {
        // True only when the id is in the set that countProducts fills with ids missing from a
        // batch response, not when the product is cached.
        return deletedItemIdStore.idSet.contains(itemId)
    }

    override fun getProductRefs(shopId: Long): List<ProductSnapshotKey> {
        // Reads the list stored under the tag built from "shop_" and the shop id;
        // getProductRefsByShop reads the "recent_" tag instead.
        return productIdStore.getItemIdsByTag(productIdStore.joinKey("shop_", shopId.toString()))
    }

    override fun fetchProductDetail(params: ProductDetailRequest): Result2<ProductFetchResponse> {
        return try {
            val response = itemApi.getItemList(ShopItemListRequest(
                params.shopId.toString(),
                params.offset,
                params.limit,
                params.isAsc,
                params.queryAsBuyer,
                params.type
            )).toResponse()
            if (response.isSuccess()) {
                // Entries whose item or shop id is missing or unparsable are dropped, and a
                // missing status becomes 0.
                val list = (response.body?.data?.items ?: emptyList()).asSequence().map { ProductSnapshotKey(
                    it.itemId?.toLongOrNull() ?: -1,
                    it.shopId?.toLongOrNull() ?: -1,
                    it.status ?: 0
                ) }.filter { it.itemId != -1L && it.shopId != -1L }.toList()
                // An empty page writes nothing, so any previously stored ids stay in place.
                if (list.isNotEmpty()) {
                    if (params.isPrefetch) {
                        productIdStore.saveShopItemIds(params.shopId, list)
                    } else {
                        val itemIds = list.map { it.itemId }
                        // Offset 0 starts a fresh id list and later pages append. For example,
                        // stored [1, 2] plus a page at offset 20 holding [3] gives [1, 2, 3].
                        if (params.offset == 0) {
                            itemStore.idListStore.save(itemIds)
                        } else {
                            itemStore.idListStore.save(itemStore.idListStore.get().toMutableList().apply {
                                addAll(itemIds)
                            })
                        }
                    }
                }
                // Prefetch results are only stored, so the caller receives an empty list together
                // with the original params.
                Result2.Success(ProductFetchResponse(params, if (params.isPrefetch) {
                    emptyList()
                } else list))
            } else response.toError()
        } catch (e: Exception) {
            Result2.Error(e)
        }
    }

    override fun getProductRefsByShop(shopId: Long): List<ProductSnapshotKey> {
        return productIdStore.getItemIdsByTag(productIdStore.joinKey("recent_", shopId.toString()))
    }

    /**
     * Fetches full details for the given keys in one batch, caches them with their models, and
     * records which requested ids came back absent. On success the count argument is returned
     * unchanged.
     */
    override fun countProducts(ids: List<ProductSnapshotKey>, count: Int): Result2<Int> {
        return try {
            val dto = itemApi.getItemBatch(ItemIdsRequest(ids.map { ShopItemIdV2(it.itemId.toString(),
                it.shopId.toString()) }, true)).toResponse()
            if (dto.isSuccess()) {
                val items =  dto.body?.data?.items ?: emptyList()
                val itemDataSet = HashSet<Long>()
                val itemDbList = mutableListOf<ProductDbItem>()
                val modelDbList = mutableListOf<ItemModelDbModel>()
                items.forEach {
                    val id = it.itemId?.toLongOrNull() ?: return@forEach // invalid data
                    itemDataSet += id
                    val itemDb = ProductDbItem()
                    ItemMapper.fillItemDbObject(it, itemDb)
                    itemDbList += itemDb
                    // Old models of each returned item are deleted before the new ones are
                    // collected, so an item whose models field is null ends up with no cached
                    // models.
                    modelStore.deleteModels(id)
                    it.models?.forEach { model ->
                        val modelDb = ItemModelDbModel()
                        ItemMapper.fillItemModelDbModel(model, modelDb, id)
                        modelDbList += modelDb
                    }
                }
                // Models and items are saved in bulk only after the loop, so an exception here
                // leaves the per-item model deletions already done.
                modelStore.saveModels(modelDbList)
                itemStore.saveItemDetails(itemDbList)
                // Example: requested ids 5, 6 and 7 with a response holding 5 and 7 give
                // deletedIds [6]. Ids whose response entry was skipped for an unparsable itemId
                // also count as missing.
                val deletedIds = ids.asSequence().filter { !itemDataSet.contains(it.itemId) }.map { it.itemId }.toList()
                // The lock makes adding to the in-memory set and persisting the full set one step
                // for any caller that also locks on deletedItemIdStore.
                synchronized(deletedItemIdStore) {
                    if (deletedIds.isNotEmpty()) {
                        deletedItemIdStore.idSet += deletedIds
                        deletedItemIdStore.idJsonDataStore.save(deletedItemIdStore.idSet.toList())
                    }
                }
                Result2.Success(count)
            } else dto.toError()
        } catch (e: Exception) {
            Result2.Error(e)
        }
    }

    override fun getProductsByIds(ids: List<Long>): Map<Long, ProductDbItem> {
        return itemStore.getItemDetailMap(ids)
    }

    override fun getProductById(itemId: Long): ProductDbItem? {
        return itemStore.getItemDetail(itemId)
    }

    override fun save(items: List<ProductDbItem>) {
        itemStore.saveItemDetails(items)
    }
}
