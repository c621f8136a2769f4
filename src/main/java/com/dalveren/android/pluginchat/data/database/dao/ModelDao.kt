/*
 * Gives item model rows the BaseDao operations plus BaseChatDao's item_id query and batch save.
 */
package com.dalveren.android.pluginchat.data.database.dao

import com.ixtefen.android.appkit.database.DatabaseHelper
import com.dalveren.plugins.chatinterface.product.db.ItemModelDbModel

class ModelDao(helper: DatabaseHelper) :
    BaseChatDao<ItemModelDbModel>(helper, ItemModelDbModel::class.java)
