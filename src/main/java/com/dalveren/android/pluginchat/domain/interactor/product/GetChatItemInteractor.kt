/*
 * Loads the first 20 chat items for an id from the item API and caches the items, their models and
 * an ordered key list. onExecute sends offset 0, limit 20 with banned items excluded, turns each
 * item with a numeric id into a ProductSnapshotKey and a filled ProductDbItem, replaces that
 * item's stored models, then saves models, item details and keys. A success response returns
 * Result2.Success(Unit), a non-success response goes through toError, and onResult sends
 * chatItemEvent only for a success.
 */
package com.dalveren.android.pluginchat.domain.interactor.product

import com.dalveren.android.pluginchat.data.store.ItemIdStore
import com.dalveren.android.pluginchat.data.store.ModelCacheStore
import com.dalveren.android.pluginchat.data.store.ProductCacheStore
import com.dalveren.android.pluginchat.domain.interactor.base.BaseInteractor
import com.dalveren.android.pluginchat.domain.mapper.ItemMapper
import com.dalveren.android.pluginchat.helper.eventbus.EventBus
import com.dalveren.android.pluginchat.isSuccess
import com.dalveren.android.pluginchat.network.http.api.ItemApi
import com.dalveren.android.pluginchat.network.http.data.item.ChatItemResponse
import com.dalveren.android.pluginchat.network.http.data.item.UserItemQuery
import com.dalveren.android.pluginchat.toError
import com.dalveren.plugins.chatinterface.Result2
import com.dalveren.plugins.chatinterface.product.ProductSnapshotKey
import com.dalveren.plugins.chatinterface.product.db.ItemModelDbModel
import com.dalveren.plugins.chatinterface.product.db.ProductDbItem

class GetChatItemInteractor(eventBus: EventBus,
                            private val itemApi: ItemApi,
                            private val modelStore: ModelCacheStore,
                            private val itemStore: ProductCacheStore,
                            private val productIdListStore: ItemIdStore
) : BaseInteractor<BaseInteractor.BaseInteractorParams, Any?>(eventBus) {

    override fun onResult(result: Any?) {
        if (result is Result2.Success<*>) {
            // The event is sent without setting any data on it.
            eventBus.events().chatItemEvent.send()
        }
    }

    override fun onExecute(data: BaseInteractorParams): Result2<Unit>  {
        return try {
            // The id from GetChatItemParams is sent as the query's userId string and is also the
            // key the id list is saved under below.
            val response = itemApi.getChatItems(
                    UserItemQuery(
                            offset = 0,
                            limit = 20,
                            userId = (data as GetChatItemParams).itemId.toString(),
                            noBanned = true
                    )
            ).toResponse()
            if (response.isSuccess()) {
                run {
                    val productKeys = mutableListOf<ProductSnapshotKey>()
                    val chatProductList = mutableListOf<ProductDbItem>()
                    val modelList = mutableListOf<ItemModelDbModel>()
                    (response.body as ChatItemResponse?)?.data?.items?.forEach { item ->
                        // Items without a numeric id are skipped
                        item.itemId?.toLongOrNull()?.let {
                            // A missing or non-numeric shopId, or a null status, becomes -1 in the
                            // key; for example shopId "abc" with status null gives a key of (id,
                            // -1, -1).
                            val productKey = ProductSnapshotKey(it,
                                    item.shopId?.toLongOrNull() ?: -1,
                                    item.status ?: -1)
                            productKeys.add(productKey)
                            val productDbItem = ProductDbItem()
                            ItemMapper.fillItemDbObject(item, productDbItem)
                            chatProductList.add(productDbItem)
                            // Stored models for this item are deleted right away, while new ones
                            // are only saved after the loop, so an item returned without models
                            // ends up with none stored.
                            modelStore.deleteModels(it)
                            item.models?.forEach { model ->
                                ItemModelDbModel().apply {
                                    // Each model is linked to the parsed numeric item id, not to
                                    // the raw string id.
                                    ItemMapper.fillItemModelDbModel(model, this, it)
                                    modelList.add(this)
                                }
                            }
                        }
                    }
                    modelStore.saveModels(modelList)
                    itemStore.saveItemDetails(chatProductList)
                    // Keys keep response order and contain only items that had a numeric id.
                    productIdListStore.saveChatItemIds(data.itemId, productKeys)
                }
                Result2.Success(Unit)
            } else response.toError()
        } catch (e: Exception) {
            // Exceptions come back as Result2.Error, so callers never see a throw from here.
            Result2.Error(e)
        }
    }

    /**
     * Every instance passes the same fixed strings, 0 and false to the base params, whatever
     * itemId is.
     */
    class GetChatItemParams(val itemId: Long) : BaseInteractorParams("GetChatItemInteractor", "GetChatItemInteractor", 0, false)
}
