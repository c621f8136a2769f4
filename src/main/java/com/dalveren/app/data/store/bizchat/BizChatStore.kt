package com.dalveren.app.data.store.bizchat

import com.dalveren.app.database.orm.bean.bizchat.DBBizChat
import com.dalveren.app.database.orm.dao.bizchat.BizChatDao
import com.ixtefen.android.appkit.logging.Logger2

/**
 * The business conversations in the user's database, one for each biz id and conversation id.
 */
class BizChatStore {

    private val chatDao: BizChatDao
        get() = userDao("BIZ_CHAT_DAO") { BizChatDao(it.dbHelper) }

    /** The stored conversation, or null. */
    fun getChat(bizId: Int, convId: Long): DBBizChat? = try {
        chatDao.dao.queryBuilder().where().eq("biz_id", bizId).and().eq("conv_id", convId).queryForFirst()
    } catch (t: Throwable) {
        Logger2.d(t)
        null
    }

    /** The largest last message id over the stored conversations; 0 when there are none or on error. */
    fun getMaxLastReceivedMsgId(): Long = try {
        chatDao.dao.queryRawValue("SELECT MAX(last_message_id) FROM sp_biz_chat")
    } catch (t: Throwable) {
        Logger2.d(t)
        0L
    }

    /** Creates the conversation, or updates the stored one of the same biz id and conversation id. */
    fun saveChat(chat: DBBizChat) {
        try {
            if (chat.id == 0L) {
                getChat(chat.bizId, chat.convId)?.let { chat.id = it.id }
            }
            chatDao.dao.createOrUpdate(chat)
        } catch (t: Throwable) {
            Logger2.d(t)
        }
    }
}
