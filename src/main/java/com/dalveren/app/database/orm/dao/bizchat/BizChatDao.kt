package com.dalveren.app.database.orm.dao.bizchat

import com.ixtefen.android.appkit.database.DatabaseHelper
import com.ixtefen.android.appkit.database.dao.BaseDao
import com.j256.ormlite.table.TableUtils
import com.dalveren.app.database.orm.bean.bizchat.DBBizChat

/**
 * The business conversations (sp_biz_chat), one row for each biz id and conversation id.
 */
class BizChatDao(helper: DatabaseHelper) : BaseDao<DBBizChat, Long>(helper, DBBizChat::class.java) {
    init {
        TableUtils.createTableIfNotExists(helper.connectionSource, DBBizChat::class.java)
    }
}
