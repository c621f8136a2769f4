package com.dalveren.app.ui.subaccount.data.database.orm.bean

import com.j256.ormlite.table.DatabaseTable

/**
 * A sub-account's conversation with another agent (biz 3). This table holds only the
 * BaseConversation columns.
 */
@DatabaseTable(tableName = "sp_sa_to_agent_conversation")
open class AgentConversationBean : BaseConversation()
