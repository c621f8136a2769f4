package com.dalveren.app.ui.subaccount.data.database.orm.dao

import com.dalveren.app.ui.subaccount.data.database.orm.bean.SAToBuyerChatMessage
import java.util.concurrent.Callable

/**
 * Creates or updates each of the buyer chat messages; run through Dao.callBatchTasks, so all are written in one
 * transaction.
 */
class PendingMessageBatchTask(
    private val owner: MessageDao,
    private val items: List<SAToBuyerChatMessage>,
) : Callable<Void?> {
    override fun call(): Void? {
        items.forEach { owner.dao.createOrUpdate(it) }
        return null
    }
}
