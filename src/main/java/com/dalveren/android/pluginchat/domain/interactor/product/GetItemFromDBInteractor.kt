/*
 * Loads one product's detail from the local stores and maps the item record plus its models into
 * ItemDetailData. The reads run inside runInterruptible, so cancelling the coroutine can interrupt
 * a blocking store call. A missing item yields Result(null), and fetchItem also turns a null from
 * execute into Result(null), so callers always receive a Result.
 */
package com.dalveren.android.pluginchat.domain.interactor.product

import com.dalveren.android.pluginchat.data.store.ModelCacheStore
import com.dalveren.android.pluginchat.data.store.ProductCacheStore
import com.dalveren.android.pluginchat.domain.interactor.base.BaseCoroutineInteractor
import com.dalveren.android.pluginchat.domain.mapper.ItemMapper
import com.dalveren.plugins.chatinterface.product.ItemDetailData
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.runInterruptible

class GetItemFromDBInteractor(
    dispatcher: CoroutineDispatcher,
    private val itemStore: ProductCacheStore,
    private val modelStore: ModelCacheStore
) : BaseCoroutineInteractor<GetItemFromDBInteractor.Data, GetItemFromDBInteractor.Result>(dispatcher) {

    data class Data(val shopId: Long, val itemId: Long) : Input()

    data class Result(val item: ItemDetailData?)

    suspend fun fetchItem(shopId: Long, itemId: Long): Result = execute(Data(shopId, itemId)) ?: Result(null)

    override suspend fun onExecute(params: Data): Result = runInterruptible {
        /**
         * Models are read only when the item record exists.
         */
        itemStore.getItemDetail(params.itemId)
            ?.let { ItemMapper.toItemDetailData(it, modelStore.getModels(params.itemId)) }
    }.let { result -> Result(result) }
}
