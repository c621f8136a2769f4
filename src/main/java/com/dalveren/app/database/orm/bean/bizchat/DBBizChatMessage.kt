package com.dalveren.app.database.orm.bean.bizchat

import com.j256.ormlite.field.DataType
import com.j256.ormlite.field.DatabaseField
import com.j256.ormlite.table.DatabaseTable

/**
 * One message of a business chat (a chat with a service, e.g. a delivery driver), keyed by the
 * local id; chat_message_id is the server's id.
 */
@DatabaseTable(tableName = "sp_biz_chat_message")
open class DBBizChatMessage {
    @DatabaseField(columnName = "id", generatedId = true)
    var id: Long = 0

    @DatabaseField(columnName = "chat_message_id")
    var messageId: Long = 0

    @DatabaseField(columnName = "request_id")
    var requestId: String? = null

    @DatabaseField(columnName = "conv_id")
    var convId: Long = 0

    @DatabaseField(columnName = "biz_id")
    var bizId: Int = 0

    @DatabaseField(columnName = "type")
    var type: Int = 0

    @DatabaseField(columnName = "content", dataType = DataType.BYTE_ARRAY)
    var content: ByteArray? = null

    @DatabaseField(columnName = "from_user_id")
    var fromUserId: Long = 0

    /** The send time, in seconds. */
    @DatabaseField(columnName = "timestamp")
    var time: Int = 0

    @DatabaseField(columnName = "opt")
    var opt: Int = 0

    @DatabaseField(columnName = "status")
    var status: Int = 0

    @DatabaseField(columnName = "error_message")
    var errorMessage: String? = null

    @DatabaseField(columnName = "unsupported_bytes", dataType = DataType.BYTE_ARRAY)
    var unsupportedBytes: ByteArray? = null

    @DatabaseField(columnName = "custom_preview_text")
    var customPreviewText: String? = null

    @DatabaseField(columnName = "msg_last_fetch_timestamp")
    var msgLastFetchTimestamp: Long = 0

    var chatMessageId: Long
        get() = messageId
        set(value) {
            messageId = value
        }

    var conversationId: Long
        get() = convId
        set(value) {
            convId = value
        }

    var timestamp: Int
        get() = time
        set(value) {
            time = value
        }
}
