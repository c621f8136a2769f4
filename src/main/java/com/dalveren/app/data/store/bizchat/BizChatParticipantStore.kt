package com.dalveren.app.data.store.bizchat

import com.dalveren.app.database.orm.bean.bizchat.DBBizChatParticipant
import com.dalveren.app.database.orm.bean.bizchat.DBSPXChatParticipant
import com.dalveren.app.database.orm.dao.bizchat.BizChatParticipantDao
import com.ixtefen.android.appkit.logging.Logger2

/**
 * The other sides of the business chats, in the user's database: one table for the delivery chats
 * (biz id 4) and one for the others.
 */
class BizChatParticipantStore {

    /** The participant table of the biz id. */
    @Suppress("UNCHECKED_CAST")
    fun getParticipantDao(bizId: Int): BizChatParticipantDao<DBBizChatParticipant> =
        if (bizId == SPX_BIZ_ID) {
            userDao("BIZ_CHAT_SPX_PARTICIPANT_DAO") {
                BizChatParticipantDao(it.dbHelper, DBSPXChatParticipant::class.java)
            } as BizChatParticipantDao<DBBizChatParticipant>
        } else {
            userDao("BIZ_CHAT_PARTICIPANT_DAO") {
                BizChatParticipantDao(it.dbHelper, DBBizChatParticipant::class.java)
            }
        }

    /** The other side of the conversation, or null. */
    fun getParticipant(bizId: Int, convId: Long): DBBizChatParticipant? = try {
        getParticipantDao(bizId).dao.queryForEq("conv_id", convId)?.firstOrNull()
    } catch (t: Throwable) {
        Logger2.d(t)
        null
    }
}
