/*
 * Fetches details for a batch of shop/item id pairs from the chat item API, writes them to local
 * storage, and records which requested items the server did not return. process builds the request
 * from the params. It turns each returned item into a DBItemDetail plus its DBModel rows and
 * replaces the stored models. It then saves the items in one batch task and passes unreturned item
 * ids to deletedItemIdStore. onResult posts itemBatchLoaded only for a Success result, so failures
 * post no event.
 */
package com.dalveren.app.domain.interactor.chat

import android.util.Pair
import com.ixtefen.android.appkit.logging.Logger2
import com.j256.ormlite.dao.Dao
import com.dalveren.app.apm.network.tcp.AppUtils
import com.dalveren.app.data.store.IdListStore2
import com.dalveren.app.data.store.ItemDetailStore
import com.dalveren.app.data.store.ModelStore
import com.dalveren.app.database.orm.bean.DBItemDetail
import com.dalveren.app.database.orm.bean.DBModel
import com.dalveren.app.database.orm.dao.ItemDetailBatchCallable
import com.dalveren.app.domain.data.ItemDetailMapper
import com.dalveren.app.domain.interactor.base.BaseInteractor2
import com.dalveren.app.domain.interactor.base.BaseInteractor2.RequestData
import com.dalveren.app.network.http.api.ChatPacketApi
import com.dalveren.app.network.http.data.chat.GetItemBatchRequest
import com.dalveren.app.network.http.data.chat.ShopItemIdV2
import com.dalveren.app.util.EventBus
import com.dalveren.plugins.chatinterface.Result2

class GetItemBatchLegacyInteractor(
    eventBus: EventBus,
    private val itemApi: ChatPacketApi,
    private val itemStore: ItemDetailStore,
    private val modelStore: ModelStore,
    private val deletedItemIdStore: IdListStore2,
) : BaseInteractor2<RequestData, Any>(eventBus) {

    override fun onResult(result: Any) {
        if (result is Result2.Success<*>) {
            ChatEventHub.get().itemBatchLoaded.post()
        }
    }

    override fun process(requestData: RequestData): Any {
        // The cast sits outside the try, so any other RequestData type throws here instead of
        // becoming an Error.
        requestData as GetItemBatchLegacyParams
        return try {
            val itemIds = requestData.itemIds
            // Each pair is read as (shop id, item id): first fills the shop field of ShopItemIdV2,
            // and second is the item id used later for the missing-id check.
            val shopItemIds = itemIds.map { ShopItemIdV2(it.first.toString(), it.second.toString()) }
            val request = GetItemBatchRequest(shopItemIds, true)
            val resp = itemApi.getItemBatch(request).execute()
            // Both HTTP success and the body's own success flag are required; any other response
            // is converted by AppUtils.toError.
            if (resp.isSuccessful && resp.body()?.isSuccess == true) {
                val allItemIdList = itemIds.map { it.second }
                val itemIdList = resp.body()?.data?.items ?: emptyList()
                val retrievedIdSet = HashSet<Long>()

                val batchItems = mutableListOf<DBItemDetail>()
                val batchModels = mutableListOf<DBModel>()
                itemIdList.forEach { item ->
                    val itemId = item.itemId
                    // An item with a missing or non-numeric item or shop id is skipped and never
                    // enters retrievedIdSet, so its requested id is later treated as missing.
                    if (itemId == null) return@forEach
                    val itemIdLong = itemId.toLongOrNull() ?: return@forEach
                    val shopIdLong = item.shopId?.toLongOrNull() ?: return@forEach
                    retrievedIdSet.add(itemIdLong)
                    // A null status stores a placeholder built by fakeObject from the two ids
                    // instead of mapping the response fields.
                    val itemDetail = if (item.status == null) {
                        DBItemDetail.fakeObject(shopIdLong, itemIdLong)
                    } else {
                        DBItemDetail().apply {
                            ItemDetailMapper.fillItemDetail(item, this)
                        }
                    }
                    batchItems.add(itemDetail)

                    // delete all models before adding
                    modelStore.deleteModelsByItemId(itemIdLong)

                    // convert the item's models as well
                    item.models?.forEach { model ->
                        val dbModel = DBModel()
                        ItemDetailMapper.fillModelDetail(model, dbModel, itemIdLong)
                        batchModels.add(dbModel)
                    }
                }

                // Models are saved before the item batch, so if the item save below fails, the
                // deleted and replaced models stay as written.
                modelStore.saveModels(batchModels)

                // save all item details in one batch
                val itemDao = itemStore.itemDao
                // A failed item save is logged and returned as an Error before the missing ids are
                // recorded.
                try {
                    val dao: Dao<DBItemDetail, Long> = itemDao.dao
                    dao.callBatchTasks(ItemDetailBatchCallable(itemDao, batchItems, dao))
                } catch (ex: Exception) {
                    Logger2.error(ex)
                    return Result2.Error(ex)
                }

                // Example: requesting item ids 10, 11 and 12 with a response holding only 10 and
                // 12 records 11. Duplicate requested ids are not collapsed, so a repeated missing
                // id is passed on more than once.
                val missingIds = allItemIdList.filter {
                    !retrievedIdSet.contains(it)
                }
                deletedItemIdStore.addIds(missingIds)

                Result2.Success(requestData)
            } else {
                AppUtils.toError(resp)
            }
        } catch (e: Exception) {
            Logger2.error(e)
            Result2.Error(e)
        }
    }

    class GetItemBatchLegacyParams(val itemIds: List<Pair<Long, Long>>) :
            RequestData("GetItemBatchLegacyInteractor", "GetItemBatchLegacyInteractor", 0, false)
}
