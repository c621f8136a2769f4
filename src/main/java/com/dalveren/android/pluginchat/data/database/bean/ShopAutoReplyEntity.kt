package com.dalveren.android.pluginchat.data.database.bean

import com.j256.ormlite.field.DatabaseField
import com.j256.ormlite.table.DatabaseTable

/**
 * Row in cpl_shop_auto_reply (see ShopAutoReplyScript) keyed by shop_id: the shop's two auto
 * replies as the server last accepted them. The first is the group auto reply, with a title; the
 * second is the shop auto reply. Each status is "enabled" or not.
 */
@DatabaseTable(tableName = "cpl_shop_auto_reply")
class ShopAutoReplyEntity {
    @DatabaseField(columnName = "shop_id", id = true)
    var shopId: Long = 0

    @DatabaseField(columnName = "group_auto_reply_name")
    var firstTitle: String? = null

    @DatabaseField(columnName = "group_auto_reply_status")
    var firstStatus: String? = null

    @DatabaseField(columnName = "group_auto_reply_content")
    var firstMessage: String? = null

    @DatabaseField(columnName = "shop_auto_reply_status")
    var secondStatus: String? = null

    @DatabaseField(columnName = "shop_auto_reply_content")
    var secondMessage: String? = null
}
