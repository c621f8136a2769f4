/*
 * Fetches the product rows whose item_id is in the given list, in a single query. `in` is
 * back-quoted because it is a Kotlin keyword, and an SQLException is logged and turned into an
 * empty list.
 */
package com.dalveren.android.pluginchat.data.database.dao

import com.ixtefen.android.appkit.database.DatabaseHelper
import com.ixtefen.android.appkit.database.dao.BaseDao
import com.ixtefen.android.appkit.logging.Logger2
import com.dalveren.plugins.chatinterface.product.db.ProductDbItem
import java.sql.SQLException

class ItemDetailDao(helper: DatabaseHelper) :
    BaseDao<ProductDbItem, Long>(
        helper, ProductDbItem::class.java
    ) {
    fun queryByItemIds(itemList: List<Long>): List<ProductDbItem> {
        try {
            return dao.queryBuilder().where()
                .`in`("item_id", itemList).query()
        } catch (e: SQLException) {
            Logger2.d(e)
        }
        return emptyList()
    }
}
