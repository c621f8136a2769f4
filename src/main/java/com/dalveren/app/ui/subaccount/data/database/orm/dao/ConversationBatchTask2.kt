package com.dalveren.app.ui.subaccount.data.database.orm.dao

import com.dalveren.app.ui.subaccount.data.database.orm.bean.AgentConversationInfo
import java.util.concurrent.Callable

/**
 * Creates or updates each of the agent conversation infos; run through Dao.callBatchTasks, so all are written in one
 * transaction.
 */
class ConversationBatchTask2(
    private val owner: ConversationDao2,
    private val items: List<AgentConversationInfo>,
) : Callable<Void?> {
    override fun call(): Void? {
        items.forEach { owner.dao.createOrUpdate(it) }
        return null
    }
}
