/*
 * Fetches an item snapshot from the item API and stores it in two local caches: the item row goes
 * into the product store's snapshot table and its model rows go into the model store. syncSnapshot
 * makes the network call and does both writes, then reports the outcome as a Result2.
 * getSnapshotEntity only reads back from the product store, so it depends on an earlier sync
 * having stored that row.
 */
package com.dalveren.android.pluginchat.domain.interactor

import com.ixtefen.android.appkit.logging.Logger2
import com.ixtefen.android.appkit.tools.AppKitTools
import com.dalveren.android.pluginchat.data.store.ModelCacheStore
import com.dalveren.android.pluginchat.data.store.ProductCacheStore
import com.dalveren.android.pluginchat.domain.mapper.ItemMapper
import com.dalveren.android.pluginchat.isSuccess
import com.dalveren.android.pluginchat.network.http.api.ItemApi
import com.dalveren.android.pluginchat.network.http.data.GetItemSnapshotRequest
import com.dalveren.android.pluginchat.toError
import com.dalveren.ar.R
import com.dalveren.plugins.chatinterface.Result2
import com.dalveren.plugins.chatinterface.itemsnapshot.ItemSnapshotRepository
import com.dalveren.plugins.chatinterface.product.db.ItemSnapshotEntity
import java.sql.SQLException

class ItemSnapshotComponent(
        val itemApi: ItemApi,
        val itemStore: ProductCacheStore,
        val modelStore: ModelCacheStore
): ItemSnapshotRepository {
    override fun syncSnapshot(shopId: String, snapshotId: String): Result2<Unit> {
        // An Exception from the call, the mapping or the model save is returned as Result2.Error
        // instead of being thrown.
        return try {
            val response =
                itemApi.getItemSnapshot(
                    GetItemSnapshotRequest(shopId, snapshotId)
                )
                    .toResponse()
            val itemSnapshotResponse = response.body
            if (response.isSuccess() && itemSnapshotResponse != null) {
                val item = itemSnapshotResponse.data
                // A successful response without data still returns Success but writes nothing.
                if (item != null) {
                    // error code 4 marks a snapshot whose item has been deleted
                    val itemDbObject = if (itemSnapshotResponse.error == 4) {
                        ItemSnapshotEntity().apply {
                            // Missing ids fall back to -1 for the snapshot id and to 0 for the
                            // item and model ids.
                            this.snapshotId = item.snapshotId ?: -1
                            itemId = item.item?.itemId ?: 0L
                            modelId = item.item?.modelId ?: 0L
                            name = AppKitTools.getString(R.string.sp_deleted_item)
                            image = ""
                        }
                    } else {
                        ItemMapper.toItemDbObject(item.item, item.snapshotId)
                    }

                    // A failed row write is only logged, so the model rows below are still saved
                    // and the sync still reports Success.
                    try {
                        itemStore.itemSnapshotDao.getDao().createOrUpdate(itemDbObject)
                    } catch (ex: SQLException) {
                        Logger2.error(ex)
                    }

                    val models =
                        (item.models?.map { ItemMapper.toItemModelDbModel(it) }
                            ?: emptyList())
                    // This save sits outside the SQL catch; if it throws, the outer catch returns
                    // Error even though the item row may already be stored.
                    modelStore.modelSnapshotDao.save(models)
                }
                Result2.Success(Unit)
            } else {
                response.toError()
            }
        } catch (e: Exception) {
            Result2.Error(e)
        }
    }

    override fun getSnapshotEntity(snapshotId: Long): ItemSnapshotEntity? {
        return itemStore.getItemSnapshot(snapshotId)
    }
}
