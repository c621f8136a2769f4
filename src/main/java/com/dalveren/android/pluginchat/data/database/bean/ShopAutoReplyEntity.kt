package com.dalveren.android.pluginchat.data.database.bean

import com.j256.ormlite.field.DatabaseField
import com.j256.ormlite.table.DatabaseTable

/**
 * Row in cpl_shop_auto_reply keyed by shop_id: the shop's auto-reply status and message as the
 * server last accepted them.
 */
@DatabaseTable(tableName = "cpl_shop_auto_reply")
class ShopAutoReplyEntity {
    @DatabaseField(columnName = "shop_id", id = true)
    var shopId: Long = 0

    @DatabaseField(columnName = "status")
    var status: String? = null

    @DatabaseField(columnName = "message")
    var message: String? = null
}
