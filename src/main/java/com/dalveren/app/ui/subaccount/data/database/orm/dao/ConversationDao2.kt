package com.dalveren.app.ui.subaccount.data.database.orm.dao

import com.ixtefen.android.appkit.database.dao.BaseDao
import com.j256.ormlite.table.TableUtils
import com.dalveren.app.database.DatabaseManager
import com.dalveren.app.ui.subaccount.data.database.orm.bean.AgentConversationInfo

/**
 * The sub-account's agent conversation infos (sp_sa_to_agent_conversation_info) in the signed-in
 * user's database, one row for each conversation id.
 */
class ConversationDao2 : BaseDao<AgentConversationInfo, Long>(
    DatabaseManager.get().dbHelper,
    AgentConversationInfo::class.java
) {
    init {
        TableUtils.createTableIfNotExists(helper.connectionSource, AgentConversationInfo::class.java)
    }
}
