package com.dalveren.app.database.orm.dao.bizchat

import com.ixtefen.android.appkit.database.DatabaseHelper
import com.j256.ormlite.table.TableUtils
import com.dalveren.app.database.orm.bean.bizchat.DBBizChatMessage

/**
 * The messages of one business chat table (sp_biz_chat_message, or sp_spx_chat_message for the
 * delivery chats); the table is created when the DAO is first made for a database.
 */
class BizChatMessageDao<D : DBBizChatMessage>(helper: DatabaseHelper, clazz: Class<D>) :
    BaseBizChatMessageDao<D>(helper, clazz) {
    init {
        TableUtils.createTableIfNotExists(helper.connectionSource, clazz)
    }
}
