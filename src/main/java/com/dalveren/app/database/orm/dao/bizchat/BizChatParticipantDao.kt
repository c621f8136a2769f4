package com.dalveren.app.database.orm.dao.bizchat

import com.ixtefen.android.appkit.database.DatabaseHelper
import com.ixtefen.android.appkit.database.dao.BaseDao
import com.j256.ormlite.table.TableUtils
import com.dalveren.app.database.orm.bean.bizchat.DBBizChatParticipant

/**
 * The other sides of the business chats of one table (sp_biz_chat_participant, or the delivery
 * chats' own table).
 */
class BizChatParticipantDao<D : DBBizChatParticipant>(helper: DatabaseHelper, clazz: Class<D>) :
    BaseDao<D, Long>(helper, clazz) {
    init {
        TableUtils.createTableIfNotExists(helper.connectionSource, clazz)
    }
}
