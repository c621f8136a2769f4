package com.dalveren.app.ui.subaccount.data.database.orm.bean;

import com.j256.ormlite.table.DatabaseTable;

/**
 * Row in sp_sa_to_agent_chat_message: a message between a sub-account and an agent. It has only
 * the columns inherited from BaseChatMessageBean.
 */
@DatabaseTable(tableName = "sp_sa_to_agent_chat_message")
public final class AgentChatMessage extends BaseChatMessageBean {
}
