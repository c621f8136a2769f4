package com.dalveren.app.database.orm.bean.bizchat

import com.j256.ormlite.field.DatabaseField
import com.j256.ormlite.table.DatabaseTable

/**
 * The other side of a business chat (e.g. a delivery driver), keyed by user id.
 */
@DatabaseTable(tableName = "sp_biz_chat_participant")
open class DBBizChatParticipant {
    @DatabaseField(columnName = "user_id", id = true)
    var userId: Long = 0

    @DatabaseField(columnName = "name")
    var name: String? = null

    @DatabaseField(columnName = "avatar_url")
    var avatarUrl: String? = null

    @DatabaseField(columnName = "phone_number")
    var phoneNumber: String? = null
}
