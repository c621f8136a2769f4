package com.dalveren.app.data.store.bizchat

import com.dalveren.app.database.orm.bean.bizchat.DBBizChatMessage
import com.dalveren.app.database.orm.bean.bizchat.DBSPXChatMessage
import com.dalveren.app.database.orm.dao.bizchat.BaseBizChatMessageDao
import com.dalveren.app.database.orm.dao.bizchat.BizChatMessageDao
import com.ixtefen.android.appkit.logging.Logger2
import java.util.function.Supplier

/**
 * The messages of the business chats, in the user's database: one table for the delivery chats
 * (biz id 4) and one for the others.
 */
class BizChatMessageStore {

    /**
     * The largest server message id in the message table of the biz ids other than 4 (0 when
     * there is none or on error): the last_msgid that ChatReadyRequest sends for those biz ids.
     */
    @JvmField
    val lastMsgId: Supplier<Long> = Supplier {
        try {
            getMessageDao(0).dao.queryRawValue("SELECT MAX(chat_message_id) FROM sp_biz_chat_message")
        } catch (t: Throwable) {
            Logger2.d(t)
            0L
        }
    }

    /** The message table of the biz id. */
    @Suppress("UNCHECKED_CAST")
    fun getMessageDao(bizId: Int): BaseBizChatMessageDao<DBBizChatMessage> =
        if (bizId == SPX_BIZ_ID) {
            userDao("BIZ_CHAT_SPX_MESSAGE_DAO") {
                BizChatMessageDao(it.dbHelper, DBSPXChatMessage::class.java)
            } as BaseBizChatMessageDao<DBBizChatMessage>
        } else {
            userDao("BIZ_CHAT_MESSAGE_DAO") { BizChatMessageDao(it.dbHelper, DBBizChatMessage::class.java) }
        }

    /** Whether the message with the server id is stored. */
    fun containsChatMessage(bizId: Int, messageId: Long): Boolean =
        getMessageDao(bizId).getMessageById(messageId) != null

    /** The local message sent under the request id, or null. */
    fun getMessageByRequestId(bizId: Int, requestId: String?): DBBizChatMessage? = try {
        getMessageDao(bizId).dao.queryForEq("request_id", requestId)?.firstOrNull()
    } catch (t: Throwable) {
        Logger2.d(t)
        null
    }

    /** Creates the message, or updates it when it is stored already. */
    fun saveMessage(message: DBBizChatMessage) {
        try {
            getMessageDao(message.bizId).dao.createOrUpdate(message)
        } catch (t: Throwable) {
            Logger2.d(t)
        }
    }

    fun deleteMessage(message: DBBizChatMessage) {
        try {
            getMessageDao(message.bizId).dao.delete(message)
        } catch (t: Throwable) {
            Logger2.d(t)
        }
    }
}
