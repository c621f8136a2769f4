/*
 * Gives access to cached product detail and snapshot rows by item id. It also rebuilds an ordered
 * list of cached details from an id list kept as JSON in the data store under "id_list".
 * Single-row reads log SQL errors and return null, while the batch save logs any exception.
 */
package com.dalveren.android.pluginchat.data.store

import com.ixtefen.android.appkit.logging.Logger2
import com.dalveren.android.pluginchat.data.database.ChatDatabaseManager
import com.dalveren.android.pluginchat.data.database.dao.ItemDetailDao
import com.dalveren.android.pluginchat.data.database.dao.ItemSnapshotDao
import com.dalveren.android.pluginchat.data.database.dao.ProductUpsertCallable
import com.dalveren.android.pluginchat.helper.datastore.JsonDataStore
import com.dalveren.core.datastore.DataStore
import com.dalveren.plugins.chatinterface.product.db.ItemSnapshotEntity
import com.dalveren.plugins.chatinterface.product.db.ProductDbItem
import java.sql.SQLException

class ProductCacheStore(databaseManager: ChatDatabaseManager, dataStore: DataStore) {
    val itemDetailDao = databaseManager.getDao("ITEM_DETAIL_DAO") as ItemDetailDao
    val itemSnapshotDao = databaseManager.getDao("ITEM_SNAPSHOT_DAO") as ItemSnapshotDao
    val idListStore = JsonDataStore<List<Long>>(dataStore, "id_list", "[]", IdListTypeToken())

    fun getItemDetail(itemId: Long): ProductDbItem? {
        return try {
            // Looks up by primary key, so a missing row gives null.
            itemDetailDao.dao.queryForId(itemId) as ProductDbItem?
        } catch (e: SQLException) {
            Logger2.d(e)
            null
        }
    }

    fun getItemSnapshot(itemId: Long): ItemSnapshotEntity? {
        return try {
            itemSnapshotDao.dao.queryForId(itemId) as ItemSnapshotEntity?
        } catch (e: SQLException) {
            Logger2.d(e)
            null
        }
    }

    fun getItemDetailMap(idList: List<Long>): Map<Long, ProductDbItem> {
        // Rows are keyed by itemId, and ids with no row are absent from the map.
        return itemDetailDao.queryByItemIds(idList).associateBy { it.itemId }
    }

    /**
     * Uses the stored id list, which is empty under the "[]" default, and returns details in that
     * list's order while skipping ids with no row. For example, stored [9, 4] with only item 4
     * cached gives [detail 4].
     */
    fun getCachedItemDetails(): List<ProductDbItem> {
        val idList = idListStore.get()
        val itemDetailMap = itemDetailDao.queryByItemIds(idList).associateBy { it.itemId }
        return idList.mapNotNull { itemId -> itemDetailMap[itemId] }
    }

    fun saveItemDetails(dbItemDetailList: List<ProductDbItem>) {
        try {
            // Runs the batch upsert even when the list is empty.
            itemDetailDao.dao.callBatchTasks(ProductUpsertCallable(itemDetailDao, dbItemDetailList))
        } catch (e: Exception) {
            Logger2.d(e)
        }
    }
}
