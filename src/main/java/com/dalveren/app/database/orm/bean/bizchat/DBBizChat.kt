package com.dalveren.app.database.orm.bean.bizchat

import com.j256.ormlite.field.DatabaseField
import com.j256.ormlite.table.DatabaseTable

/**
 * One business conversation: its service (biz id), last message and when it was last cleared.
 */
@DatabaseTable(tableName = "sp_biz_chat")
class DBBizChat {
    @DatabaseField(columnName = "id", generatedId = true)
    var id: Long = 0

    @DatabaseField(columnName = "biz_id", uniqueCombo = true)
    var bizId: Int = 0

    @DatabaseField(columnName = "conv_id", uniqueCombo = true)
    var convId: Long = 0

    @DatabaseField(columnName = "last_message_id")
    var lastMessageId: Long = 0

    @DatabaseField(columnName = "last_message_time")
    var lastMessageTime: Int = 0

    @DatabaseField(columnName = "read_only")
    var readOnly: Boolean = false

    @DatabaseField(columnName = "last_clear_time")
    var lastClearTime: Long = 0
}
