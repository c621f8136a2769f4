package com.dalveren.app.ui.subaccount.data.database.orm.dao

import com.ixtefen.android.appkit.database.dao.BaseDao
import com.j256.ormlite.table.TableUtils
import com.dalveren.app.database.DatabaseManager
import com.dalveren.app.ui.subaccount.data.database.orm.bean.AgentConversationBean

/**
 * The sub-account's conversations with agents (sp_sa_to_agent_conversation) in the signed-in user's database.
 */
class ConversationDao : BaseDao<AgentConversationBean, Long>(DatabaseManager.get().dbHelper, AgentConversationBean::class.java) {
    init {
        TableUtils.createTableIfNotExists(helper.connectionSource, AgentConversationBean::class.java)
    }
}
