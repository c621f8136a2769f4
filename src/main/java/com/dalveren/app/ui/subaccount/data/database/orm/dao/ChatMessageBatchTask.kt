package com.dalveren.app.ui.subaccount.data.database.orm.dao

import com.dalveren.app.ui.subaccount.data.database.orm.bean.AgentChatMessage
import java.util.concurrent.Callable

/**
 * Creates or updates each of the agent chat messages; run through Dao.callBatchTasks, so all are written in one
 * transaction.
 */
class ChatMessageBatchTask(
    private val owner: ChatMessageDao,
    private val items: List<AgentChatMessage>,
) : Callable<Void?> {
    override fun call(): Void? {
        items.forEach { owner.dao.createOrUpdate(it) }
        return null
    }
}
