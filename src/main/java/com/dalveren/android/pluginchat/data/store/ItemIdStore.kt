/*
 * Stores lists of product keys in the database, grouped by a string tag built from a prefix and a
 * shop id. Each save method turns keys into ItemIdEntity rows and passes them to replaceByTag,
 * which deletes the tag's old rows before writing the new ones. When both steps succeed, a tag
 * holds only the latest list, and getItemIdsByTag reads it back. Database errors are logged and
 * swallowed rather than thrown.
 */
package com.dalveren.android.pluginchat.data.store

import com.ixtefen.android.appkit.logging.Logger2
import com.dalveren.android.pluginchat.data.database.ChatDatabaseManager
import com.dalveren.android.pluginchat.data.database.bean.ItemIdEntity
import com.dalveren.android.pluginchat.data.database.dao.ItemIdDao
import com.dalveren.android.pluginchat.data.database.dao.ItemIdUpsertCallable
import com.dalveren.plugins.chatinterface.product.ProductSnapshotKey
import java.sql.SQLException

class ItemIdStore(databaseManager: ChatDatabaseManager) {
    val itemIdDao = databaseManager.getDao("ITEM_ID_DAO") as ItemIdDao

    /**
     * A failed query gives an empty list instead of an exception, and each row becomes a key built
     * from its item id, shop id and mTime.
     */
    fun getItemIdsByTag(tag: String): List<ProductSnapshotKey> {
        return try {
            itemIdDao.dao.queryBuilder().where()
                .eq("tag", tag)
                .query()
        } catch (e: SQLException) {
            Logger2.d(e)
            emptyList()
        }.map { ProductSnapshotKey(it.itemId, it.shopId, it.mTime) }
    }

    /**
     * Plain concatenation with no separator, so ("shop_", "42") gives "shop_42".
     */
    fun joinKey(prefix: String, value: String) = "${prefix}${value}"

    /**
     * Deletes before inserting, and a failed delete is only logged while the insert still runs. An
     * empty list returns right after the delete, so passing one clears the tag.
     */
    fun replaceByTag(tag: String, list: List<ItemIdEntity>) {
        try {
            val deleteBuilder = itemIdDao.dao.deleteBuilder()
            deleteBuilder.where().eq("tag", tag)
            deleteBuilder.delete()
        } catch (e: SQLException) {
            Logger2.d(e)
        }

        if (list.isEmpty()) {
            return
        }

        try {
            // Writes all rows in one batch call, and any exception there is logged.
            itemIdDao.dao.callBatchTasks(ItemIdUpsertCallable(itemIdDao, list))
        } catch (e: Exception) {
            Logger2.d(e)
        }
    }

    fun saveShopItemIds(shopId: Long, idList: List<ProductSnapshotKey>) {
        // The tag comes from the shopId argument, not from each key's own shopId, so shop 42
        // stores under "shop_42". The recent and chat methods differ only in prefix, giving
        // "recent_42" and "chat_item_42".
        val tag = joinKey("shop_", shopId.toString())
        val list = idList.map { ItemIdEntity(it.itemId, it.shopId, it.status, tag) }
        replaceByTag(tag, list)
    }

    fun saveRecentItemIds(shopId: Long, idList: List<ProductSnapshotKey>) {
        val tag = joinKey("recent_", shopId.toString())
        val list = idList.map { ItemIdEntity(it.itemId, it.shopId, it.status, tag) }
        replaceByTag(tag, list)
    }

    fun saveChatItemIds(shopId: Long, idList: List<ProductSnapshotKey>) {
        val tag = joinKey("chat_item_", shopId.toString())
        val list = idList.map { ItemIdEntity(it.itemId, it.shopId, it.status, tag) }
        replaceByTag(tag, list)
    }
}
