package com.dalveren.app.ui.subaccount.data.database.orm.dao

import com.ixtefen.android.appkit.database.dao.BaseDao
import com.ixtefen.android.appkit.logging.Logger2
import com.j256.ormlite.table.TableUtils
import com.dalveren.app.database.DatabaseManager
import com.dalveren.app.ui.subaccount.data.database.orm.bean.BuyerConversationInfo
import java.sql.SQLException

/**
 * The sub-account's buyer conversation infos (sp_sa_to_buyer_conversation_info) in the signed-in
 * user's database, one row for each conversation id.
 */
class ChatInfoDao : BaseDao<BuyerConversationInfo, Long>(
    DatabaseManager.get().dbHelper,
    BuyerConversationInfo::class.java
) {
    init {
        TableUtils.createTableIfNotExists(helper.connectionSource, BuyerConversationInfo::class.java)
    }

    /** The stored infos of these conversations; a database failure is logged and gives none. */
    fun findChatInfos(conversationIds: List<Long>): List<BuyerConversationInfo> {
        if (conversationIds.isEmpty()) return emptyList()
        return try {
            dao.queryBuilder().where().`in`("conversation_id", conversationIds).query() ?: emptyList()
        } catch (e: SQLException) {
            Logger2.d(e)
            emptyList()
        }
    }

    /** Creates or updates each info in one batch; a failure is logged. */
    fun save(infos: List<BuyerConversationInfo>) {
        if (infos.isEmpty()) return
        try {
            dao.callBatchTasks {
                infos.forEach { dao.createOrUpdate(it) }
            }
        } catch (e: Exception) {
            Logger2.d(e)
        }
    }
}
