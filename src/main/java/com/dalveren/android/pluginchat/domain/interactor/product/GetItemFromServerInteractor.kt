/*
 * Fetches one item's detail from the server, stores it locally and returns it as ItemDetailData.
 * Every call ends in one of three outcomes. ServerItemSuccess carries the mapped data.
 * ServerItemError carries the server's error code, or -1 when the body has none. ServerItemEmpty
 * covers a thrown exception and a null from execute. On success the item is saved first, then the
 * item's old models are deleted and the new ones saved, so the model store holds exactly the set
 * the server returned.
 */
package com.dalveren.android.pluginchat.domain.interactor.product

import com.ixtefen.android.appkit.logging.Logger2
import com.dalveren.android.pluginchat.data.store.ModelCacheStore
import com.dalveren.android.pluginchat.data.store.ProductCacheStore
import com.dalveren.android.pluginchat.domain.interactor.base.BaseCoroutineInteractor
import com.dalveren.android.pluginchat.domain.mapper.ItemMapper
import com.dalveren.android.pluginchat.helper.network.ParsedResponse
import com.dalveren.android.pluginchat.isSuccess
import com.dalveren.android.pluginchat.network.http.api.ItemApi
import com.dalveren.android.pluginchat.network.http.data.item.ItemDetailResponse
import com.dalveren.android.pluginchat.network.http.data.item.ShopItemIdRequest
import com.dalveren.android.pluginchat.network.http.data.item.ShopItemIdV2
import com.dalveren.plugins.chatinterface.product.ItemDetailData
import com.dalveren.plugins.chatinterface.product.db.ItemModelDbModel
import com.dalveren.plugins.chatinterface.product.db.ProductDbItem
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.runInterruptible

class GetItemFromServerInteractor(
    dispatcher: CoroutineDispatcher,
    private val itemApi: ItemApi,
    private val itemStore: ProductCacheStore,
    private val modelStore: ModelCacheStore
) : BaseCoroutineInteractor<GetItemFromServerInteractor.Data, GetItemFromServerInteractor.ServerItemResult>(dispatcher) {

    data class Data(val shopId: Long, val itemId: Long) : Input()

    sealed class ServerItemResult {
        data class ServerItemSuccess(val item: ItemDetailData) : ServerItemResult()
        data class ServerItemError(val errorCode: Int) : ServerItemResult()
        object ServerItemEmpty : ServerItemResult()
    }

    suspend fun fetchItem(shopId: Long, itemId: Long): ServerItemResult =
        execute(Data(shopId, itemId)) ?: ServerItemResult.ServerItemEmpty

    override suspend fun onExecute(params: Data): ServerItemResult {
        try {
            // runInterruptible lets coroutine cancellation interrupt the blocking HTTP call.
            val itemApiCall = runInterruptible {
                itemApi.getItemDetail(ShopItemIdRequest(ShopItemIdV2(shopId = params.shopId.toString(), itemId = params.itemId.toString()), true))
                    .toResponse()
            }
            val response = itemApiCall as ParsedResponse<ItemDetailResponse>
            val item = response.body?.data?.item
            // Both a successful response and a non-null item are required. A successful response
            // without an item falls into the error branch.
            if (response.isSuccess() && item != null) {
                val dbItem = ProductDbItem()
                ItemMapper.fillItemDbObject(item, dbItem)
                itemStore.saveItemDetails(listOf(dbItem))

                // Deleting before saving drops models the server no longer returns. An item whose
                // models are null ends up with no stored models.
                modelStore.deleteModels(params.itemId)
                val dbModels = item.models?.map {
                    ItemModelDbModel().also { model -> ItemMapper.fillItemModelDbModel(it, model, params.itemId) }
                } ?: emptyList()
                modelStore.saveModels(dbModels)

                // Built from the same objects just written, so the returned data matches what was
                // stored.
                val itemDetailData = ItemMapper.toItemDetailData(dbItem, dbModels)
                return ServerItemResult.ServerItemSuccess(itemDetailData)
            } else {
                // Error
                val errorCode = response.body?.error ?: -1
                return ServerItemResult.ServerItemError(errorCode)
            }
        } catch (ex: Exception) {
            // Cancellation is rethrown so the coroutine actually cancels. Any other exception is
            // logged and becomes ServerItemEmpty, including a store failure after a good response.
            if (ex is CancellationException) throw ex
            Logger2.d(ex)
            return ServerItemResult.ServerItemEmpty
        }
    }
}
