package com.dalveren.app.ui.subaccount.data.database.orm.dao

import com.dalveren.app.ui.subaccount.data.database.orm.bean.AgentConversationBean
import java.util.concurrent.Callable

/**
 * Creates or updates each of the agent conversations; run through Dao.callBatchTasks, so all are written in one
 * transaction.
 */
class ConversationBatchTask(
    private val owner: ConversationDao,
    private val items: List<AgentConversationBean>,
) : Callable<Void?> {
    override fun call(): Void? {
        items.forEach { owner.dao.createOrUpdate(it) }
        return null
    }
}
